package com.fm1031.app.util;

/**
 * 版本升级: the update-check API answers JsonHolder<UpdateInfoModel> for the newest Android build.
 */
public class ApkUpdateManage {

    public static String getUpdateUrl() {
        return "http://www.app-server.example:8888/Index.php/home/version/update";
    }
}
