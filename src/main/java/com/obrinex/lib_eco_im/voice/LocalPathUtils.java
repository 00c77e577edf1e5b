package com.obrinex.lib_eco_im.voice;

import android.content.Context;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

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
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            return new File(sVoiceDir, String.format("%032x", new BigInteger(1, digest)));
        } catch (Exception e) {
            return new File(sVoiceDir, Integer.toHexString(url.hashCode()));
        }
    }
}
