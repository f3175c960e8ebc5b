/*
 * Wraps the update check reply as data.versions, a list of VersionBean entries. It has getters
 * only and nothing to change the list after it is parsed.
 */
package com.mg.pandaloan.server.result;

import com.mg.pandaloan.server.bean.VersionBean;

import java.io.Serializable;
import java.util.List;

/**
 * Version entries for the update check (data.versions), newest first.
 */
public class VersionInfoResult implements Serializable {
    private static final long serialVersionUID = -6787650464251166958L;

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        List<VersionBean> versions;

        public List<VersionBean> getVersions() {
            return versions;
        }
    }
}
