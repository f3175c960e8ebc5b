/*
 * Serializable holder for one Data object that groups four lists of option beans: guarantees, loan
 * amount ranges, terms and sort orders. Unlike several sibling results it does not extend
 * BaseResponse, and it only stores and returns the lists without copying or checking them.
 */
package com.mg.pandaloan.server.result;

import com.mg.pandaloan.server.bean.LoanGuaranteeBean;
import com.mg.pandaloan.server.bean.LoanOrderByBean;
import com.mg.pandaloan.server.bean.LoanRangeBean;
import com.mg.pandaloan.server.bean.LoanTermBean;

import java.io.Serializable;
import java.util.List;

public class OptionalConditionResult implements Serializable {
    /**
     * Shares its serialVersionUID value with the other result classes in this package.
     */
    private static final long serialVersionUID = -6787650464251166958L;

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * These fields have package access, so code in this package can read or replace them
         * without the setters; each stays null until set.
         */
        List<LoanGuaranteeBean> guarantees;
        List<LoanRangeBean> loanAmountRanges;
        List<LoanTermBean> terms;
        List<LoanOrderByBean> selectOrders;

        public List<LoanGuaranteeBean> getGuarantees() {
            return guarantees;
        }

        public void setGuarantees(List<LoanGuaranteeBean> guarantees) {
            this.guarantees = guarantees;
        }

        public List<LoanRangeBean> getLoanAmountRanges() {
            return loanAmountRanges;
        }

        public void setLoanAmountRanges(List<LoanRangeBean> loanAmountRanges) {
            this.loanAmountRanges = loanAmountRanges;
        }

        public List<LoanTermBean> getTerms() {
            return terms;
        }

        public void setTerms(List<LoanTermBean> terms) {
            this.terms = terms;
        }

        public List<LoanOrderByBean> getSelectOrders() {
            return selectOrders;
        }

        public void setSelectOrders(List<LoanOrderByBean> selectOrders) {
            this.selectOrders = selectOrders;
        }
    }
}
