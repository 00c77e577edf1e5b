// Stand-in for UpdatePlugin's update description.
package org.lzh.framework.updatepluginlib.model;

public class Update {
    private String updateContent, updateUrl, versionName;
    private long updateTime;
    private int versionCode;
    private boolean forced;

    public Update(String original) { }

    public String getUpdateContent() { return updateContent; }
    public void setUpdateContent(String updateContent) { this.updateContent = updateContent; }
    public String getUpdateUrl() { return updateUrl; }
    public void setUpdateUrl(String updateUrl) { this.updateUrl = updateUrl; }
    public String getVersionName() { return versionName; }
    public void setVersionName(String versionName) { this.versionName = versionName; }
    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
    public int getVersionCode() { return versionCode; }
    public void setVersionCode(int versionCode) { this.versionCode = versionCode; }
    public boolean isForced() { return forced; }
    public void setForced(boolean forced) { this.forced = forced; }
}
