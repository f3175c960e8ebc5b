package com.mg.pandaloan.event;

/**
 * Event that carries the identity form filled in on the verification page.
 */
public class VerifyIdentityEvent {
    private String name;
    private String idNo;
    private String edu;
    private String guarantee;
    private String profession;

    public VerifyIdentityEvent(String name, String idNo, String edu, String guarantee, String profession) {
        this.name = name;
        this.idNo = idNo;
        this.edu = edu;
        this.guarantee = guarantee;
        this.profession = profession;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getEdu() {
        return edu;
    }

    public void setEdu(String edu) {
        this.edu = edu;
    }

    public String getGuarantee() {
        return guarantee;
    }

    public void setGuarantee(String guarantee) {
        this.guarantee = guarantee;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }
}
