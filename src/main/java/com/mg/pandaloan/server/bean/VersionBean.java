/*
 * Holds one version entry from the server. Only the name, code, change log, download URL and
 * forced flag have getters.
 */
package com.mg.pandaloan.server.bean;

/**
 * App version entry (versions) used for the update check.
 */
public class VersionBean extends BaseBean {

    /**
     * id, platformId and maskSwitch can be filled when the reply is parsed but have no getter
     * here.
     */
    private int id;
    private String versionName;
    private int versionCode;
    private String changeLog;
    private String downloadUrl;
    private boolean isForced;
    private int platformId;
    private boolean maskSwitch;

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isForced() {
        return isForced;
    }
}
