/*
 * Serializable holder for one Data object that gathers lists and single beans: top navigation
 * banners, one loan banner, a carousel news list, mid-section tool and advertisement lists, loan
 * products and one RankBean entry. It does not extend BaseResponse and only stores and returns
 * what it is given, without copying or checking.
 */
package com.mg.pandaloan.server.result;

import com.mg.pandaloan.server.bean.AdvertisementBean;
import com.mg.pandaloan.server.bean.BannerBean;
import com.mg.pandaloan.server.bean.LoanBannerBean;
import com.mg.pandaloan.server.bean.LoanBean;
import com.mg.pandaloan.server.bean.LoanCarouselInfoBean;
import com.mg.pandaloan.server.bean.LoanToolBean;
import com.mg.pandaloan.server.bean.RankBean;

import java.io.Serializable;
import java.util.List;

public class RecommandResult implements Serializable {
    private static final long serialVersionUID = -6787650464251166958L;

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Package-access fields, so same-package code can read or assign them directly; all start
         * as null.
         */
        List<BannerBean> topNavs;
        LoanBannerBean banner;
        List<LoanCarouselInfoBean> bannerNewsList;
        /**
         * midAds holds LoanToolBean items while midNavs holds AdvertisementBean items, so element
         * types do not follow the field names.
         */
        List<LoanToolBean> midAds;
        List<AdvertisementBean> midNavs;
        List<LoanBean> recommendProductsNew;
        RankBean topRightEntry;

        public List<BannerBean> getTopNavs() {
            return topNavs;
        }

        public void setTopNavs(List<BannerBean> topNavs) {
            this.topNavs = topNavs;
        }

        public LoanBannerBean getBanner() {
            return banner;
        }

        public void setBanner(LoanBannerBean banner) {
            this.banner = banner;
        }

        public List<LoanCarouselInfoBean> getBannerNewsList() {
            return bannerNewsList;
        }

        public void setBannerNewsList(List<LoanCarouselInfoBean> bannerNewsList) {
            this.bannerNewsList = bannerNewsList;
        }

        public List<LoanToolBean> getMidAds() {
            return midAds;
        }

        public void setMidAds(List<LoanToolBean> midAds) {
            this.midAds = midAds;
        }

        public List<AdvertisementBean> getMidNavs() {
            return midNavs;
        }

        public void setMidNavs(List<AdvertisementBean> midNavs) {
            this.midNavs = midNavs;
        }

        /**
         * The accessor pair is named RecommendProducts but reads and writes recommendProductsNew,
         * so the property name seen through the getters differs from the field name.
         */
        public List<LoanBean> getRecommendProducts() {
            return recommendProductsNew;
        }

        public void setRecommendProducts(List<LoanBean> recommendProducts) {
            this.recommendProductsNew = recommendProducts;
        }

        public RankBean getTopRightEntry() {
            return topRightEntry;
        }

        public void setTopRightEntry(RankBean topRightEntry) {
            this.topRightEntry = topRightEntry;
        }
    }
}
