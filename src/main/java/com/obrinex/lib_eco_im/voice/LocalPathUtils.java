package com.obrinex.lib_eco_im.voice;

import android.content.Context;

import com.telbefen.app.im.util.MD5;

import java.io.File;

/**
 * Cache directory for downloaded voice clips. init must run first (BaseApp does it).
 */
public class LocalPathUtils {

    private static File sVoiceDir;

    public static void init(Context context) {
        File root = context.getExternalCacheDir();
        if (root == null) {
            root = context.getCacheDir();
        }
        File dir = new File(root, "voice");
        if (dir.isDirectory() || dir.mkdirs()) {
            sVoiceDir = dir;
        }
    }

    /**
     * The cache file of a clip url, or null when there is no cache directory.
     */
    static File getVoiceFile(String url) {
        if (sVoiceDir == null) {
            return null;
        }
        return new File(sVoiceDir, MD5.getMD5Str(url));
    }
}
