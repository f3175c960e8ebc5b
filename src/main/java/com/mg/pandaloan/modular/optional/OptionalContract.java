/*
 * Declares the contract between the optional loan list screen and its presenter. The presenter
 * fetches the filter options (guarantee types, amount ranges, terms, sort orders) and pages of
 * products filtered by four ids plus a page number and page size. The view receives the option
 * lists and either a first page or an appended page. It also switches among loading, content,
 * empty and error states.
 */
package com.mg.pandaloan.modular.optional;

import com.develop.baselibrary.base.BasePresenter;
import com.develop.baselibrary.base.BaseView;
import com.mg.pandaloan.server.bean.LoanBean;
import com.mg.pandaloan.server.bean.LoanGuaranteeBean;
import com.mg.pandaloan.server.bean.LoanOrderByBean;
import com.mg.pandaloan.server.bean.LoanRangeBean;
import com.mg.pandaloan.server.bean.LoanTermBean;

import java.util.List;

public interface OptionalContract {
    interface Presenter extends BasePresenter {
        //获取周期、额度、还款方式等参数
        void getLoanOptionalInfo();

        void refresh(int guaranteeId,int loanAmountRangeId,int termId,int selectOrderId,int pn,int ps);//刷新

        void loadProductsInfo(int guaranteeId,int loanAmountRangeId,int termId,int selectOrderId,int pn,int ps);

        void loadMoreProductsInfo(int guaranteeId,int loanAmountRangeId,int termId,int selectOrderId,int pn,int ps);
    }

    interface View extends BaseView<Presenter> {
        boolean isActive();

        //展示产品列表
        void showProductsInfo(List<LoanBean> datas);

        /**
         * Implementations must accept null here, because the presenter passes null whenever a
         * further page fails to load or parse.
         */
        void showMoreProductsInfo(List<LoanBean> datas);

        void setGuaranteeInfo(List<LoanGuaranteeBean> datas);

        void setAmountRangesInfo(List<LoanRangeBean> datas);

        void setTermsInfo(List<LoanTermBean> datas);

        void setOrderByInfo(List<LoanOrderByBean> datas);

        //展示加载的框框
        void showLoading();

        //显示内容
        void showContent();

        //显示空数据的View
        void showEmptyView();

        //显示出错页面
        void showErrorView(int errCode, String errMsg);

    }


}
