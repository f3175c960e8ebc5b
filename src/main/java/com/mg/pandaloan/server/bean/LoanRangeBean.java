package com.mg.pandaloan.server.bean;

/**
 * Loan amount range filter option; 0 means open-ended.
 */
public class LoanRangeBean extends BaseBean {

    private int id;
    private int minAmount;
    private int maxAmount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(int minAmount) {
        this.minAmount = minAmount;
    }

    public int getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(int maxAmount) {
        this.maxAmount = maxAmount;
    }
}
