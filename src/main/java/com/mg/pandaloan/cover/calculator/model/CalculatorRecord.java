/*
 * Stores one set of loan calculator inputs both as a LitePal table row and as a Serializable
 * object. loanType holds one of the three LOAN_TYPE constants and repayMentType one of the two
 * TYPE constants. The head view turns these into labels, adds the fund and business amounts for
 * the total and shows loanTerm multiplied by 12. Interest rates are kept as strings, so any
 * parsing happens where they are used.
 */
package com.mg.pandaloan.cover.calculator.model;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

public class CalculatorRecord extends DataSupport implements Serializable {

    /**
     * The Column annotation makes id a non-null, unique column in the table.
     */
    @Column(nullable=false,unique=true)
    private long id;
    /** 贷款类型*/
    private int loanType;

    /** 还款方式*/
    private int repayMentType;

    /** 公积金贷款额度*/
    private int fundLoanAmout;

    /** 公积金利息*/
    private String fundLoanInterestRate;

    /** 商业贷款额度*/
    private int businessLoanAmout;

    /** 商业贷款利息*/
    private String businessLoanInterestRate;

    /** 贷款期限*/
    private int loanTerm;

    /** 计算时间*/
    private long time;

    /** 贷款类型：公积金贷款*/
    public static final int LOAN_TYPE_FUND = 1;
    /** 贷款类型：商业贷款*/
    public static final int LOAN_TYPE_BUSINESS = 2;
    /** 贷款类型：组合贷款*/
    public static final int LOAN_TYPE_BLEND = 3;

    /** 等额本金：TYPE*/
    public static final int TYPE_EQUEL_AMOUT_OF_PRINCIPAL = 1;
    /** 等额本息：TYPE*/
    public static final int TYPE_EQUEL_AMOUT_OF_INTEREST = 2;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getLoanType() {
        return loanType;
    }

    public void setLoanType(int loanType) {
        this.loanType = loanType;
    }

    public int getRepayMentType() {
        return repayMentType;
    }

    public void setRepayMentType(int repayMentType) {
        this.repayMentType = repayMentType;
    }

    public int getFundLoanAmout() {
        return fundLoanAmout;
    }

    public void setFundLoanAmout(int fundLoanAmout) {
        this.fundLoanAmout = fundLoanAmout;
    }

    public String getFundLoanInterestRate() {
        return fundLoanInterestRate;
    }

    public void setFundLoanInterestRate(String fundLoanInterestRate) {
        this.fundLoanInterestRate = fundLoanInterestRate;
    }

    public int getBusinessLoanAmout() {
        return businessLoanAmout;
    }

    public void setBusinessLoanAmout(int businessLoanAmout) {
        this.businessLoanAmout = businessLoanAmout;
    }

    public String getBusinessLoanInterestRate() {
        return businessLoanInterestRate;
    }

    public void setBusinessLoanInterestRate(String businessLoanInterestRate) {
        this.businessLoanInterestRate = businessLoanInterestRate;
    }

    public int getLoanTerm() {
        return loanTerm;
    }

    /**
     * No range is checked here; the head view displays this value times 12, so 30 appears as 360.
     */
    public void setLoanTerm(int loanTerm) {
        this.loanTerm = loanTerm;
    }

    public long getTime() {
        return time;
    }

    /**
     * Records when the calculation was made; the unit is whatever the caller passes in.
     */
    public void setTime(long time) {
        this.time = time;
    }
}
