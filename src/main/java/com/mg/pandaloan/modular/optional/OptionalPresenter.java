/*
 * Fetches filter options and loan product pages through API.ins(), parses the JSON string replies
 * with Gson and pushes the results into the view. start() loads only the filter options.
 * loadProductsInfo shows the loading state first, while refresh does not; both then show content
 * and the first page, or the error view. loadMoreProductsInfo reports every failure as null to
 * showMoreProductsInfo instead of using the error view. Every request carries TAG, so cancel()
 * drops them all together.
 */
package com.mg.pandaloan.modular.optional;

import android.support.annotation.NonNull;

import com.develop.baselibrary.net.StringResponseCallback;
import com.google.gson.Gson;
import com.mg.pandaloan.net.NetworkInterface;
import com.mg.pandaloan.server.api.API;
import com.mg.pandaloan.server.result.OptionalConditionResult;
import com.mg.pandaloan.server.result.OptionalProductsResult;

public class OptionalPresenter implements OptionalContract.Presenter {
    final String TAG = "OptionalPresenter";
    OptionalContract.View optionalView;

    /**
     * Hands itself back to the view at once. The fragment's setPresenter ignores it, since the
     * fragment keeps the reference returned by this constructor.
     */
    public OptionalPresenter(@NonNull OptionalContract.View view) {
        optionalView = view;
        optionalView.setPresenter(this);
    }

    @Override
    public void start() {
        getLoanOptionalInfo();
    }

    @Override
    public void refresh(int guaranteeId, int loanAmountRangeId, int termId, int selectOrderId,
                        int pn, int ps) {
        // Same request and handling as loadProductsInfo, minus the loading overlay, because the
        // pull header already shows progress.
        API.ins().getLoanOptionalProducts(TAG, guaranteeId, loanAmountRangeId,
                termId, selectOrderId, pn, ps, new StringResponseCallback() {
                    @Override
                    public boolean onStringResponse(String resultValue, int errCode,
                                                    String errMsg, int id, boolean formCache) {
                        // A null reply string counts as failure and shows the error view with the
                        // callback's own code and message.
                        if (resultValue != null) {
                            OptionalProductsResult result = new Gson().fromJson(resultValue, OptionalProductsResult.class);
                            // showContent runs before the products are checked. If
                            // recommendProducts is null, showProductsInfo is skipped and the list
                            // keeps its previous items.
                            if (result != null && result.getData() != null) {
                                optionalView.showContent();
                                if (result.getData().getRecommendProducts() != null) {
                                    optionalView.showProductsInfo(result.getData().getRecommendProducts());
                                }
                            } else {
                                optionalView.showErrorView(errCode, errMsg);
                            }
                        } else {
                            optionalView.showErrorView(errCode, errMsg);
                        }
                        return false;
                    }

                    @Override
                    public void onError(int status, String errmsg) {
                        optionalView.showErrorView(status, errmsg);
                    }
                });
    }

    @Override
    public void loadProductsInfo(int guaranteeId, int loanAmountRangeId, int termId,
                                 int selectOrderId, int pn, int ps) {
        // The overlay covers the list until the reply switches it to content or error.
        optionalView.showLoading();
        API.ins().getLoanOptionalProducts(TAG, guaranteeId, loanAmountRangeId,
                termId, selectOrderId, pn, ps, new StringResponseCallback() {
                    @Override
                    public boolean onStringResponse(String resultValue, int errCode,
                                                    String errMsg, int id, boolean formCache) {
                        if (resultValue != null) {
                            OptionalProductsResult result =
                                    new Gson().fromJson(resultValue, OptionalProductsResult.class);
                            if (result != null && result.getData() != null) {
                                optionalView.showContent();
                                if (result.getData().getRecommendProducts() != null) {
                                    optionalView.showProductsInfo(result.getData().getRecommendProducts());
                                }
                            } else {
                                optionalView.showErrorView(errCode, errMsg);
                            }
                        } else {
                            optionalView.showErrorView(errCode, errMsg);
                        }
                        return false;
                    }

                    @Override
                    public void onError(int status, String errmsg) {
                        optionalView.showErrorView(status, errmsg);
                    }
                });
    }

    @Override
    public void loadMoreProductsInfo(int guaranteeId, int loanAmountRangeId, int termId,
                                     int selectOrderId, int pn, int ps) {
        // Later pages come from the same filtered query as the first one.
        API.ins().getLoanOptionalProducts(TAG, guaranteeId, loanAmountRangeId,
                termId, selectOrderId, pn, ps, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String resultValue, int errCode, String errMsg, int id, boolean formCache) {
                if (resultValue != null) {
                    OptionalProductsResult result =
                            new Gson().fromJson(resultValue, OptionalProductsResult.class);
                    // A parsed response without products counts as a failed load.
                    if (result != null && result.getData() != null &&
                            result.getData().getRecommendProducts() != null) {
                        // Successful further pages go straight to the view, which appends them and
                        // advances its page number.
                        optionalView.showMoreProductsInfo(result.getData().getRecommendProducts());
                    } else {
                        optionalView.showMoreProductsInfo(null);
                    }
                } else {
                    optionalView.showMoreProductsInfo(null);
                }
                return false;
            }

            @Override
            public void onError(int status, String errmsg) {
                // Network errors are also reported as null, so the view keeps its page number and
                // the same page can be requested again.
                optionalView.showMoreProductsInfo(null);
            }
        });
    }

    @Override
    public void getLoanOptionalInfo() {
        // Loads all four option lists in one request. The view stores each list as given, and a
        // null one stays "not loaded" so that tapping its tab refetches.
        API.ins().getLoanOptionalInfo(TAG, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String resultValue, int errCode, String errMsg, int id, boolean formCache) {
                if (resultValue != null) {
                    OptionalConditionResult result =
                            new Gson().fromJson(resultValue, OptionalConditionResult.class);
                    if (result != null && result.getData() != null) {
                        optionalView.setGuaranteeInfo(result.getData().getGuarantees());
                        optionalView.setAmountRangesInfo(result.getData().getLoanAmountRanges());
                        optionalView.setTermsInfo(result.getData().getTerms());
                        optionalView.setOrderByInfo(result.getData().getSelectOrders());
                    } else {
                        // A failure here shows the same full-screen error view as a product
                        // failure. Its retry button reloads products, not these options.
                        optionalView.showErrorView(errCode, errMsg);
                    }
                } else {
                    optionalView.showErrorView(errCode, errMsg);
                }
                return false;
            }

            @Override
            public void onError(int status, String errmsg) {
                optionalView.showErrorView(status, errmsg);
            }
        });
    }

    @Override
    public void cancel() {
        // Cancels every request made with TAG, whether it is an option, first-page, refresh or
        // load-more request.
        NetworkInterface.ins().cancelTag(TAG);
    }
}
