/*
 * Resolves the app's storage folders. getSdDir tries a named folder on shared external storage and
 * falls back to app-specific external, then internal, files dirs; the tmp folder sits under
 * whichever one wins. The folder name is read on every lookup, so setSdDir affects only later
 * calls. It also sizes and empties directory trees recursively.
 */
package lx.af.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

import lx.af.base.AbsBaseApp;

/**
 * App directories: the root folder on external storage (set by setSdDir), its tmp folder, and the
 * external cache dir.
 */
public class PathUtils {

    private static String sSdDirName = "lxaf";

    public static void setSdDir(String dirName) {
        sSdDirName = dirName;
    }

    private static File getSdDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), sSdDirName);
        // The named folder is used only when storage is mounted, the folder exists or can be
        // created, and it is writable.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && (dir.isDirectory() || dir.mkdirs()) && dir.canWrite()) {
            return dir;
        }
        File fallback = AbsBaseApp.getContext().getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, hence the
        // internal files dir as last resort.
        return fallback != null ? fallback : AbsBaseApp.getContext().getFilesDir();
    }

    public static File getTmpDir() {
        File dir = new File(getSdDir(), "tmp");
        // mkdirs returns false when tmp already exists, so its result is ignored.
        dir.mkdirs();
        return dir;
    }

    public static File getExtCacheDir() {
        Context ctx = AbsBaseApp.getContext();
        File dir = ctx.getExternalCacheDir();
        return dir != null ? dir : ctx.getCacheDir();
    }

    private static long getPathSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null for unreadable or non-directory paths, which then count as 0.
        if (children != null) {
            for (File f : children) size += getPathSize(f);
        }
        return size;
    }

    /** Size in megabytes, e.g. "1.25M". */
    public static String getPathSizeReadable(File file) {
        // Bytes divided by 1024 twice: 1310720 bytes gives "1.25M".
        return String.format(Locale.US, "%.2fM", getPathSize(file) / 1024f / 1024f);
    }

    /** Deletes the contents of dir, keeping dir itself. */
    public static void clearDir(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File f : children) {
            // Children are emptied first because File.delete removes a directory only when it is
            // empty.
            if (f.isDirectory()) clearDir(f);
            f.delete();
        }
    }
}
