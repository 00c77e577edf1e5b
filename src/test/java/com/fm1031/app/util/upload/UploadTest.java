package com.fm1031.app.util.upload;

import android.graphics.Bitmap;

import com.fm1031.app.model.ImageInfoModel;
import com.ixsalix.app.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import localserver.LocalServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Test
    public void imageUploadReturnsTheKeyTheImageIsServedUnder() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UploadResponse[] got = new UploadResponse[1];
        UploadImageHelper.upload(png.getPath(), UploadType.INTERACT, r -> got[0] = r);
        Wait.until("upload", () -> got[0] != null);

        assertTrue(got[0].toString(), got[0].isSuccess());
        ImageInfoModel info = (ImageInfoModel) got[0].getResult();
        assertEquals(30, info.pic_width);
        try (InputStream in = new URL("http://images.example/get.php?id=" + info.pic_url).openStream()) {
            assertArrayEquals(Files.readAllBytes(png.toPath()), in.readAllBytes());
        }
    }
}
