package com.mg.pandaloan.server.bean;

/**
 * App version entry (versions) used for the update check.
 */
public class VersionBean extends BaseBean {

    private int id;
    private String versionName;
    private int versionCode;
    private String changeLog;
    private String downloadUrl;
    private boolean isForced;
    private int platformId;
    private boolean maskSwitch;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public void setChangeLog(String changeLog) {
        this.changeLog = changeLog;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public boolean isForced() {
        return isForced;
    }

    public void setForced(boolean isForced) {
        this.isForced = isForced;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public boolean isMaskSwitch() {
        return maskSwitch;
    }

    public void setMaskSwitch(boolean maskSwitch) {
        this.maskSwitch = maskSwitch;
    }
}
