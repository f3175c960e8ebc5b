/*
 * Holds one guarantee filter option, its id and the text shown for it, read only through getters.
 */
package com.mg.pandaloan.server.bean;

/**
 * Guarantee (condition) filter option.
 */
public class LoanGuaranteeBean extends BaseBean {

    private int id;
    private String creditGuarantee;

    public int getId() {
        return id;
    }

    public String getCreditGuarantee() {
        return creditGuarantee;
    }
}
