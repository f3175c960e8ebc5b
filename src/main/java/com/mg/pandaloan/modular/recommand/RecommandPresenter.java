/*
 * Drives the recommendation screen. It registers itself with its view on construction, then
 * fetches one recommendation payload and hands each section to the view. refresh and
 * loadRecommandInfo send the same request and parse the JSON with Gson in the same way. Only
 * loadRecommandInfo shows a loading state first. Every request carries TAG, so cancel drops
 * whichever of them is still pending.
 */
package com.mg.pandaloan.modular.recommand;

import android.support.annotation.NonNull;

import com.develop.baselibrary.net.StringResponseCallback;
import com.google.gson.Gson;
import com.mg.pandaloan.net.NetworkInterface;
import com.mg.pandaloan.server.api.API;
import com.mg.pandaloan.server.result.RecommandResult;

public class RecommandPresenter implements RecommandContract.Presenter {

    /**
     * Used as the network request tag, so cancel() can find both kinds of request.
     */
    final String TAG = "RecommandPresenter";

    RecommandContract.View recommandView;

    public RecommandPresenter(@NonNull RecommandContract.View recommandView) {
        this.recommandView = recommandView;
        // The view receives its presenter here, so construction alone wires the two together.
        recommandView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void refresh(int currentPage, int pageSize) {
        // Same request and handling as loadRecommandInfo but with no showLoading, so the current
        // content stays on screen while new data loads.
        API.ins().getRecommandProducts(TAG, 1, currentPage, pageSize, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String resultValue, int errCode, String errMsg, int id, boolean formCache) {

                // A null body, or a body that parses to no data, falls back to the error view with
                // the callback's code and message.
                if (resultValue != null) {
                    RecommandResult recommandResult = new Gson().fromJson(resultValue, RecommandResult.class);
                    if (recommandResult != null && recommandResult.getData() != null) {
                        recommandView.showContent();
                        // Only the recommended-products list is null-checked. The other sections
                        // are passed through as they are, so the view methods must accept null.
                        if(recommandResult.getData().getRecommendProducts()!=null)
                            recommandView.showFirstRecommandInfo(recommandResult.getData().getRecommendProducts());
                        recommandView.showTopBanner(recommandResult.getData().getTopNavs());
                        recommandView.showMidderBanner(recommandResult.getData().getBanner(),recommandResult.getData().getBannerNewsList());
                        recommandView.showLoanTool(recommandResult.getData().getMidAds());
                        recommandView.showAdvertisement(recommandResult.getData().getMidNavs());
                        recommandView.setRankData(recommandResult.getData().getTopRightEntry());
                    } else {
                        recommandView.showErrorView(errCode, errMsg);
                    }
                } else {
                    recommandView.showErrorView(errCode, errMsg);
                }

                return false;
            }

            @Override
            public void onError(int status, String errmsg) {
                // Transport failures reach the same error view as empty responses.
                recommandView.showErrorView(status, errmsg);
            }
        });
    }

    @Override
    public void loadRecommandInfo(int currentPage, int pageSize) {
        // Loading is shown first, and every branch below ends in either showContent or
        // showErrorView.
        recommandView.showLoading();
        API.ins().getRecommandProducts(TAG, 1, currentPage, pageSize, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String resultValue, int errCode, String errMsg, int id, boolean formCache) {
                if (resultValue != null) {
                    RecommandResult recommandResult = new Gson().fromJson(resultValue, RecommandResult.class);
                    if (recommandResult != null && recommandResult.getData() != null) {
                        recommandView.showContent();

                        if(recommandResult.getData().getRecommendProducts()!=null)
                            recommandView.showFirstRecommandInfo(recommandResult.getData().getRecommendProducts());
                        recommandView.showTopBanner(recommandResult.getData().getTopNavs());
                        recommandView.showMidderBanner(recommandResult.getData().getBanner(),recommandResult.getData().getBannerNewsList());
                        recommandView.showLoanTool(recommandResult.getData().getMidAds());
                        recommandView.showAdvertisement(recommandResult.getData().getMidNavs());
                        recommandView.setRankData(recommandResult.getData().getTopRightEntry());
                    } else {
                        recommandView.showErrorView(errCode, errMsg);
                    }
                } else {
                    recommandView.showErrorView(errCode, errMsg);
                }

                return false;
            }

            @Override
            public void onError(int status, String errmsg) {
                recommandView.showErrorView(status, errmsg);
            }

        });

    }

    @Override
    public void cancel() {
        // Cancels every pending request tagged with TAG, covering both refresh and
        // loadRecommandInfo.
        NetworkInterface.ins().cancelTag(TAG);
    }
}
