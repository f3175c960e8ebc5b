/*
 * Holds the five identity form values (name, id number, education, guarantee and profession) as
 * strings set once in the constructor. They are only read back through getters, so a receiver
 * cannot change them.
 */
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

    public String getIdNo() {
        return idNo;
    }

    public String getEdu() {
        return edu;
    }

    public String getGuarantee() {
        return guarantee;
    }

    public String getProfession() {
        return profession;
    }
}
