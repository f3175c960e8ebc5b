package com.mg.pandaloan.server.bean;

/**
 * Loan term filter option; duration 0 means any.
 */
public class LoanTermBean extends BaseBean {

    private int id;
    /**
     * 0 stands for any term, not a term of length zero.
     */
    private int duration;

    public int getId() {
        return id;
    }

    public int getDuration() {
        return duration;
    }
}
