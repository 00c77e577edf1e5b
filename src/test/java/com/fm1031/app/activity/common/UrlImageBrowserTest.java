/*
 * Tests the URL image browser against the local server. The first test launches it through
 * ImageBrowserLauncher from a plain host activity, rebuilds it from the started intent and pages
 * from the second of two images back to the first. It then expects the download button to save a
 * non-empty file under the public pictures directory and to report it to the media scanner. The
 * second test builds an AdvAdapter banner over three models, the last with an empty key, and
 * expects a click to open the browser with only the two non-empty URLs, while the pager can still
 * page to the third view.
 */
package com.fm1031.app.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.fm1031.app.adapter.AdvAdapter;
import com.fm1031.app.model.ImageInfoModel;
import com.ixsalix.app.R;
import com.ixsalix.app.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import lx.af.activity.ImageBrowser.ImageBrowserActivity;
import lx.af.utils.ActivityLauncher.ImageBrowserLauncher;
import localserver.LocalServer;

import static com.ixsalix.app.Views.first;
import static com.ixsalix.app.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UrlImageBrowserTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Test
    public void swipesToAnImageAndSavesItToTheGallery() {
        // URLs are built from keys with convert2url, the same conversion the adapter test compares
        // against later.
        String url1 = new ImageInfoModel("img1").convert2url(), url2 = new ImageInfoModel("img2").convert2url();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // tapExit and currentUri are set before start, so the intent opens on the second URL.
        ImageBrowserLauncher.of(host, UrlImageBrowserActivity.class).tapExit(true).currentUri(url2)
                .uris(Arrays.asList(url1, url2)).start();
        Intent it = shadowOf(host).getNextStartedActivity();
        UrlImageBrowserActivity a = Robolectric.buildActivity(UrlImageBrowserActivity.class, it).setup().get();
        View root = a.getWindow().getDecorView();
        // The counter reads position over total, here 2/2 because currentUri pointed at the second
        // URL.
        assertNotNull(withText(root, "2/2"));

        first(root, ViewPager.class).setCurrentItem(0);
        assertNotNull(withText(root, "1/2"));
        a.findViewById(R.id.url_image_browser_btn_download).performClick();
        // The idle lets the click's delayed work begin before the wait for the toast.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Wait.until("saved", () -> "成功下载到相册".equals(ShadowToast.getTextOfLatestToast()));
        // The media scanner shadow records each path it is given; the first one is the saved file.
        String saved = ShadowMediaScannerConnection.getSavedPaths().iterator().next();
        assertTrue(saved, saved.startsWith(new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "kaiba").getPath()));
        // A length above zero shows the image bytes were actually written.
        assertTrue(new File(saved).length() > 0);
    }

    @Test
    public void bannerOpensTheBrowserWithoutItsEmptyLastEntryAndStillPagesToIt() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        host.setContentView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        AdvAdapter adv = new AdvAdapter(host, pager, new ArrayList<>(Arrays.asList(
                new ImageInfoModel("img1"), new ImageInfoModel("img2"), new ImageInfoModel(""))));
        pager.setAdapter(adv);
        // Lets the pager lay out its pages before the image views are clicked.
        ShadowLooper.idleMainLooper();

        adv.getImageViews()[0].performClick();
        Intent it = shadowOf(host).getNextStartedActivity();
        assertEquals(UrlImageBrowserActivity.class.getName(), it.getComponent().getClassName());
        // The empty third model is left out of the URI list.
        assertEquals(Arrays.asList(new ImageInfoModel("img1").convert2url(), new ImageInfoModel("img2").convert2url()),
                it.getStringArrayListExtra(ImageBrowserActivity.EXTRA_IMAGE_URIS));
        pager.setCurrentItem(2, false);
        // The third image view is still attached to the pager, so the empty entry remains a page.
        assertEquals(pager, adv.getImageViews()[2].getParent());
    }
}
