/*
 * Exercises the rich input screen end to end against the local server: text is typed, a picture is
 * chosen, a voice clip is recorded, and the lot is submitted. The picture is put into the media
 * store first, so the image selector has exactly one entry to list. The selector runs as its own
 * activity built from the intent the input screen started, and its result is fed back by hand, so
 * the pick, finish and receiveResult steps must happen in that order. Two submits, the first with
 * the picture moved away, check that a failed upload leaves the screen open and that a retry
 * returns a complete UploadResult.
 */
package com.fm1031.app.activity.common;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.ixsalix.app.R;
import com.ixsalix.app.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import lx.af.activity.ImageSelector.ImageSelectorActivity;
import localserver.LocalServer;

import static com.ixsalix.app.Views.first;
import static com.ixsalix.app.Views.toastText;
import static com.ixsalix.app.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RichInputUploadTest {

    @BeforeClass
    public static void server() {
        // Started once for the class, before any activity is built, because the submit step
        // uploads to it.
        LocalServer.start();
    }

    /**
     * Files.copy without options throws if the target already exists, so each destination must be
     * a new file.
     */
    private static void copy(String resource, File to) throws Exception {
        try (InputStream in = RichInputUploadTest.class.getResourceAsStream(resource)) {
            Files.copy(in, to.toPath());
        }
    }

    @Test
    public void textImageAndVoiceAreUploadedBeforeTheResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting both permissions up front keeps the recorder and the gallery query from being
        // blocked by a missing permission.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, "android.permission.READ_MEDIA_IMAGES");
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DISPLAY_NAME, "p.png");
        v.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The file path is read back from the DATA column of the new row, and the PNG is written
        // there, so the listed image has real content.
        Uri pic = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        File f;
        try (Cursor c = app.getContentResolver().query(pic, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            f = new File(c.getString(0));
            f.getParentFile().mkdirs();
            copy("/files/img1.png", f);
        }

        RichInputUploadActivity a = Robolectric.buildActivity(RichInputUploadActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        first(root, EditText.class).setText("今天的心得");

        withText(root, "添加图片").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        final ImageSelectorActivity sel = Robolectric.buildActivity(ImageSelectorActivity.class, pick.intent).setup().get();
        final GridView grid = first(sel.getWindow().getDecorView(), GridView.class);
        // The list fills later, so the test waits until it holds the single inserted image before
        // clicking position 0.
        Wait.until("images listed", () -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        // The label carrying the count 1 only matches once the click has selected the image.
        withText(sel.getWindow().getDecorView(), "完成(1/9)").performClick();
        // Hands the selector's result code and intent to the input screen, as a return from the
        // selector would.
        shadowOf(a).receiveResult(pick.intent, shadowOf(sel).getResultCode(), shadowOf(sel).getResultIntent());
        assertNotNull(withText(root, "已选择1张图片"));

        withText(root, "录制语音").performClick();
        // The recorder is read by reflection so a real WAV can be put at the output path it was
        // given.
        MediaRecorder mic = ReflectionHelpers.getField(a, "mRecorder");
        copy("/files/clip1.wav", new File(shadowOf(mic).getOutputPath()));
        // Two seconds of main looper time is what makes the reported length 2, both in the label
        // and in voiceLength.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        withText(root, "停止录音").performClick();
        assertNotNull(withText(root, "语音2秒,点击重录"));

        // The picture is gone at the first submit: its upload fails and the voice's succeeds after it.
        File away = new File(f.getPath() + ".away");
        // Renaming the picture away makes its upload fail on the first submit.
        assertTrue(f.renameTo(away));
        a.findViewById(R.id.action_bar_menu).performClick();
        Wait.until("failure shown", () -> "上传失败,请重新提交".equals(toastText()));
        // After the failure toast the screen must still be open so the user can submit again.
        assertFalse(a.isFinishing());
        // Restoring the file lets the second submit upload the picture.
        assertTrue(away.renameTo(f));

        a.findViewById(R.id.action_bar_menu).performClick();
        // Success shows only as the screen finishing, so the wait polls isFinishing.
        Wait.until("uploaded", a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result arrives as a parcelable under extra_result, holding the text, image URL and
        // size, voice key and voice length.
        RichInputUploadActivity.UploadResult r = shadowOf(a).getResultIntent().getParcelableExtra("extra_result");
        assertEquals("今天的心得", r.text);
        assertEquals(1, r.images.length);
        assertFalse(r.images[0].pic_url.isEmpty());
        assertTrue(r.images[0].pic_width > 0 && r.images[0].pic_height > 0);
        assertFalse(r.voiceKey.isEmpty());
        assertEquals(2, r.voiceLength);
    }
}
