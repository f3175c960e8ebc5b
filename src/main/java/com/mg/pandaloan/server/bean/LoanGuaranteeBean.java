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

    public void setId(int id) {
        this.id = id;
    }

    public String getCreditGuarantee() {
        return creditGuarantee;
    }

    public void setCreditGuarantee(String creditGuarantee) {
        this.creditGuarantee = creditGuarantee;
    }
}
