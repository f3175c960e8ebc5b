package com.mg.pandaloan.server.bean;

/**
 * The logged-in user. The server's client query gives id, userId and name; phone is kept locally.
 */
public class UserBean extends BaseBean {

    /**
     * id and userId are two distinct values from the client query; neither stands in for the
     * other.
     */
    private String id;
    private String userId;
    private String name;
    private String phone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
