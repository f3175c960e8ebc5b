/*
 * Wraps the loans tab reply as data.recommendProducts, a list of LoanBean. ListLoanResult reuses
 * the same shape for category and rank lists, and both expose it through getters only.
 */
package com.mg.pandaloan.server.result;

import com.mg.pandaloan.server.bean.LoanBean;

import java.io.Serializable;
import java.util.List;

/**
 * Products of the loans tab, filtered and paged (data.recommendProducts).
 */
public class OptionalProductsResult implements Serializable {
    private static final long serialVersionUID = -6787650464251166958L;

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        List<LoanBean> recommendProducts;

        public List<LoanBean> getRecommendProducts() {
            return recommendProducts;
        }
    }
}
