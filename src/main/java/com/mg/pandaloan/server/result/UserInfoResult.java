/*
 * Wraps the client query reply and exposes the user as data.client, a UserBean, through getters
 * only. Nothing here sets either level.
 */
package com.mg.pandaloan.server.result;

import com.mg.pandaloan.server.bean.UserBean;

import java.io.Serializable;

/**
 * The user's info from the client query (data.client).
 */
public class UserInfoResult implements Serializable {
    private static final long serialVersionUID = -6787650464251166958L;

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        UserBean client;

        public UserBean getClient() {
            return client;
        }
    }
}
