package com.mg.pandaloan.server.result;

import com.mg.pandaloan.server.bean.NavigationBean;

import java.io.Serializable;
import java.util.List;

/**
 * Main screen tabs from the server (data.tabs); also stored as JSON by UserManager.
 */
public class NavigationTabResult implements Serializable {
    private static final long serialVersionUID = -6787650464251166958L;

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * data and tabs stay null when nothing assigns them, so check both before reading tabs.
     */
    public static class Data {
        List<NavigationBean> tabs;

        public List<NavigationBean> getTabs() {
            return tabs;
        }
    }
}
