/*
 * Holds one amount-range filter option with an id, a minimum and a maximum, read only through
 * getters. Nothing here interprets the 0 values.
 */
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

    public int getMinAmount() {
        return minAmount;
    }

    public int getMaxAmount() {
        return maxAmount;
    }
}
