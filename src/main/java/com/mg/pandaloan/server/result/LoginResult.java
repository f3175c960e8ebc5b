/*
 * Response type extending BaseResponse whose obj1 holds a Data record of user id, username and
 * registTime, while ojb2 holds a DataObj that declares no members; every field is a plain getter
 * and setter property.
 */
package com.mg.pandaloan.server.result;

import com.mg.pandaloan.server.BaseResponse;

import java.io.Serializable;

public class LoginResult extends BaseResponse implements Serializable {
    private static final long serialVersionUID = -6787650464251166958L;

    private Data obj1;
    private DataObj ojb2;

    public Data getObj1() {
        return obj1;
    }

    public void setObj1(Data obj1) {
        this.obj1 = obj1;
    }

    public DataObj getOjb2() {
        return ojb2;
    }

    public void setOjb2(DataObj ojb2) {
        this.ojb2 = ojb2;
    }

    public static class Data {
        private String id;
        private String username;
        /**
         * Held as a long and left at 0 when never set; the code fixes no unit for it.
         */
        private long registTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public long getRegistTime() {
            return registTime;
        }

        public void setRegistTime(long registTime) {
            this.registTime = registTime;
        }
    }

    public static class DataObj {
    }
}
