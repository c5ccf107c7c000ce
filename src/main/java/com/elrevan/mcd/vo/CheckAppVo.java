/*
 * Holds the app-update details from a version check: version code and name, update notes, a
 * forced-update flag and a download URL. Every field, even the version code and the forced flag,
 * is kept as a String, so callers must parse or compare them themselves.
 */
package com.elrevan.mcd.vo;

public class CheckAppVo {

    private String versionCode;
    private String versionName;
    private String verUpdateContent;
    private String isForced;
    private String verUrl;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVerUpdateContent() {
        return verUpdateContent;
    }

    public void setVerUpdateContent(String verUpdateContent) {
        this.verUpdateContent = verUpdateContent;
    }

    public String getIsForced() {
        return isForced;
    }

    public void setIsForced(String isForced) {
        this.isForced = isForced;
    }

    public String getVerUrl() {
        return verUrl;
    }

    public void setVerUrl(String verUrl) {
        this.verUrl = verUrl;
    }
}
