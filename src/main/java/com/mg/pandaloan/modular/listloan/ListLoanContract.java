/*
 * Pairs the loan-list screen's view callbacks with its presenter's two fetch methods. The
 * presenter drives the loading, content, empty and error states and hands the fetched LoanBean
 * list to showProductInfo.
 */
package com.mg.pandaloan.modular.listloan;

import com.develop.baselibrary.base.BasePresenter;
import com.develop.baselibrary.base.BaseView;
import com.mg.pandaloan.server.bean.LoanBean;

import java.util.List;

public interface ListLoanContract {
    interface View extends BaseView<Presenter>{
        void showProductInfo(List<LoanBean> mLoanBeanInfo);
        void showLoading();
        void showContent();
        void showEmptyView();
        void showErrorView(int errCode, String errorMessage);

    }

    interface Presenter extends BasePresenter {
        void getProducts(int productTypeId);
        void getProductsByRank(String selectParam, int paramValue);
    }
}
