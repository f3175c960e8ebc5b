/*
 * Holds one repayment period's figures as doubles: the total paid, its principal part and its
 * interest part. Nothing here computes them or checks that principal plus interest equals the
 * total, so callers set all three.
 */
package com.mg.pandaloan.cover.calculator.model;

public class EachPeriodRepayment {
    /** 总支付额*/
    private double totalAmout;
    /** 本金额*/
    private double principalAmout;
    /** 付息额*/
    private double interestAmout;

    public double getTotalAmout() {
        return totalAmout;
    }

    public void setTotalAmout(double totalAmout) {
        this.totalAmout = totalAmout;
    }

    public double getPrincipalAmout() {
        return principalAmout;
    }

    public void setPrincipalAmout(double principalAmout) {
        this.principalAmout = principalAmout;
    }

    public double getInterestAmout() {
        return interestAmout;
    }

    public void setInterestAmout(double interestAmout) {
        this.interestAmout = interestAmout;
    }
}
