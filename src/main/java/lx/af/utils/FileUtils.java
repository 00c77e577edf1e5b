/*
 * Static file helpers. copyFile is built on copy and closes both streams through closeQuietly,
 * which other classes in this package also use. scanFile hands a path to the media scanner using
 * the app context.
 */
package lx.af.utils;

import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import lx.af.base.AbsBaseApp;

public class FileUtils {

    public static boolean isFileExists(String path) {
        return path != null && new File(path).isFile();
    }

    public static boolean copyFile(File src, File dst) {
        File parent = dst.getParentFile();
        // The result of mkdirs is not checked; if the folder can't be made, opening the output
        // throws and copyFile returns false.
        if (parent != null && !parent.exists()) parent.mkdirs();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            // FileOutputStream truncates an existing dst, so a failed copy can leave it partly
            // written.
            out = new FileOutputStream(dst);
            copy(in, out);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // Runs on every path, including when in opened but out failed; closeQuietly skips
            // nulls.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /** Copies the rest of in to out; closes neither. */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        // read returns -1 only at end of stream; each partial read is written with its own count
        // n.
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }

    /** Lets the media scanner (gallery) pick up the file. */
    public static void scanFile(String path) {
        // Null MIME types let the scanner infer the type, and no completion callback is
        // registered.
        MediaScannerConnection.scanFile(AbsBaseApp.getContext(), new String[]{path}, null, null);
    }

    static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
