/*
 * Uploads a small file through UploadVideoHelper against the local server and waits on the main
 * looper for the callback. It then downloads the stored object by the returned key and compares it
 * byte for byte. A second upload, of a path that does not exist, must report error 101.
 */
package com.fm1031.app.util.upload;

import com.ixsalix.app.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import localserver.LocalServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UploadVideoTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Test
    public void aVideoIsStoredAndItsKeyReturned() throws Exception {
        // Shaped like the start of an MP4 ftyp box; the whole array must come back unchanged.
        byte[] bytes = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 1, 2, 3};
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "v.mp4");
        Files.write(video.toPath(), bytes);
        // A one-element array, so the callback lambda can store the response.
        final UploadResponse[] got = {null};
        UploadVideoHelper.upload(video.getPath(), r -> got[0] = r);
        Wait.until("upload", () -> got[0] != null);
        assertTrue(got[0].toString(), got[0].isSuccess());
        try (InputStream in = new URL("http://images.example/get.php?id=" + got[0].getResult()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }

        // Cleared so the next wait cannot be satisfied by the first response.
        got[0] = null;
        UploadVideoHelper.upload(new File(video.getParent(), "none.mp4").getPath(), r -> got[0] = r);
        Wait.until("failed upload", () -> got[0] != null);
        assertEquals(101, got[0].error);
    }
}
