/*
 * Fetches loan products for the list screen and drives its view through the loading, content and
 * error states. Both fetch methods call showLoading, send the request under one fixed tag, parse
 * the response string with Gson into ListLoanResult and pass the recommended products to
 * showProductInfo. cancel uses the same tag to cancel whatever is still pending, which is why
 * every request carries it.
 */
package com.mg.pandaloan.modular.listloan;

import android.support.annotation.NonNull;

import com.develop.baselibrary.net.StringResponseCallback;
import com.google.gson.Gson;
import com.mg.pandaloan.net.NetworkInterface;
import com.mg.pandaloan.server.api.API;
import com.mg.pandaloan.server.result.ListLoanResult;

public class ListLoanPresenter implements ListLoanContract.Presenter{

    /**
     * Every request is tagged with this string, and cancel relies on the match.
     */
    final String TAG = "ListLoanPresenter";

    ListLoanContract.View listLoanView;

    /**
     * Hands itself to the view through setPresenter during construction.
     */
    public ListLoanPresenter(@NonNull ListLoanContract.View listLoanView) {
        this.listLoanView = listLoanView;
        listLoanView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getProducts(int productTypeId) {
        listLoanView.showLoading();
        // A null response string, or a result with no data object, shows the error view with the
        // callback's code and message. Otherwise content is shown first, and products go to the
        // view only when they are non-null, so a null list keeps the previous rows.
        API.ins().getProductsByType(TAG,productTypeId, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String resultValue, int errCode, String errMsg, int id, boolean formCache) {
                if(resultValue!=null){
                    ListLoanResult result = new Gson().fromJson(resultValue, ListLoanResult.class);
                    if(result!=null && result.getData()!=null){
                        listLoanView.showContent();
                        if(result.getData().getRecommendProducts()!=null){
                            listLoanView.showProductInfo(result.getData().getRecommendProducts());
                        }
                    }else{
                        listLoanView.showErrorView(errCode,errMsg);
                    }
                }else {
                    listLoanView.showErrorView(errCode,errMsg);
                }
                return false;
            }

            @Override
            public void onError(int status, String errmsg) {
                listLoanView.showErrorView(status, errmsg);
            }
        });

    }

    @Override
    public void getProductsByRank(String paramName, int paramValue) {
        listLoanView.showLoading();
        // Uses the same response handling as getProducts; only the request differs, sending a
        // parameter name and its value.
        API.ins().getProductsByRank(TAG,paramName,paramValue, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String resultValue, int errCode, String errMsg, int id, boolean formCache) {
                if(resultValue!=null){
                    ListLoanResult result = new Gson().fromJson(resultValue, ListLoanResult.class);
                    if(result!=null && result.getData()!=null){
                        listLoanView.showContent();
                        if(result.getData().getRecommendProducts()!=null){
                            listLoanView.showProductInfo(result.getData().getRecommendProducts());
                        }
                    }else{
                        listLoanView.showErrorView(errCode,errMsg);
                    }
                }else {
                    listLoanView.showErrorView(errCode,errMsg);
                }
                return false;
            }

            @Override
            public void onError(int status, String errmsg) {
                listLoanView.showErrorView(status, errmsg);
            }
        });

    }

    /**
     * Called from the activity's onDestroy.
     */
    @Override
    public void cancel() {
        NetworkInterface.ins().cancelTag(TAG);
    }

}
