/*
 * Version-check reply read by Gson: download url, time, version name and code, and release notes.
 * It converts itself into the update library's Update object, which the update flow consumes.
 */
package com.fm1031.app.anbz.model;

import com.google.gson.annotations.Expose;

import org.lzh.framework.updatepluginlib.model.Update;

public class UpdateInfoModel{
    @Expose
    public String updateUrl;
    @Expose
    public long updateTime;
    @Expose
    public String versionName;
    @Expose
    public int versionCode;
    @Expose
    public String updateContent;


    /**
     * Copies the five server fields into a new Update and returns it.
     */
    public Update getData(boolean isAuto) {
        // Creates the Update with a null argument, so its state comes only from the setters called
        // below.
        Update update = new Update(null);
        update.setUpdateContent(updateContent);
        update.setUpdateTime(updateTime);
        update.setUpdateUrl(updateUrl);
        update.setVersionCode(versionCode);
        update.setVersionName(versionName);
        update.setForced(true);
        return update;
    }
}
