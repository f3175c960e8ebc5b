package com.mg.pandaloan.server.bean;

/**
 * Loan term filter option; duration 0 means any.
 */
public class LoanTermBean extends BaseBean {

    private int id;
    private int duration;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
