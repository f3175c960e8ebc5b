/*
 * Defines how the recommendation home screen and its presenter talk. The presenter loads a page of
 * loans by page number and size, and refresh serves pull-to-refresh. The view receives each header
 * section separately (top banner, middle banner with its carousel entries, loan tools,
 * advertisements and the rank entry), then the first page of loans. It also switches among
 * loading, content, empty and error states, and isActive reports whether it is still attached.
 */
package com.mg.pandaloan.modular.recommand;

import com.develop.baselibrary.base.BasePresenter;
import com.develop.baselibrary.base.BaseView;
import com.mg.pandaloan.server.bean.AdvertisementBean;
import com.mg.pandaloan.server.bean.BannerBean;
import com.mg.pandaloan.server.bean.LoanBannerBean;
import com.mg.pandaloan.server.bean.LoanBean;
import com.mg.pandaloan.server.bean.LoanCarouselInfoBean;
import com.mg.pandaloan.server.bean.LoanToolBean;
import com.mg.pandaloan.server.bean.RankBean;

import java.util.List;

public interface RecommandContract {
    interface View extends BaseView<Presenter> {
        void showTopBanner(List<BannerBean> bannerBeanList);

        void showMidderBanner(LoanBannerBean loanBannerBean, List<LoanCarouselInfoBean> loanCarouselInfoBeanList);

        void showLoanTool(List<LoanToolBean> loanToolBeanList);

        void showAdvertisement(List<AdvertisementBean> advertisementList);

        void setRankData(RankBean rankData);

        void showFirstRecommandInfo(List<LoanBean> datas);

        void showLoading();

        void showContent();

        void showEmptyView();

        void showErrorView(int errCode, String errorMessage);

        boolean isActive();
    }

    interface Presenter extends BasePresenter {
        void loadRecommandInfo(final int pageNumber, final int pageSize);

        void refresh(final int pageNumber, final int pageSize);
    }
}
