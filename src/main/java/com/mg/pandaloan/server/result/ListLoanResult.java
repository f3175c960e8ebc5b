package com.mg.pandaloan.server.result;

import com.mg.pandaloan.server.bean.LoanBean;

import java.io.Serializable;
import java.util.List;

/**
 * Products of a category or rank list (data.recommendProducts).
 */
public class ListLoanResult implements Serializable {
    private static final long serialVersionUID = -6787650464251166958L;

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        List<LoanBean> recommendProducts;

        public List<LoanBean> getRecommendProducts() {
            return recommendProducts;
        }

        public void setRecommendProducts(List<LoanBean> recommendProducts) {
            this.recommendProducts = recommendProducts;
        }
    }
}
