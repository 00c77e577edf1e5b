/*
 * Robolectric test of the news detail screen against the local test server. It opens InfoDetail
 * with an info type, an id and a page URL, and checks that the web view loaded that URL. It then
 * works the comment box: an empty send is refused with a toast, and a non-empty one is posted.
 * Once the server's success toast appears, the box must be empty again. Login happens first, so
 * the comment is posted as a signed-in user.
 */
package com.fm1031.app.activity.web;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.ixsalix.app.R;
import com.ixsalix.app.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.ixsalix.app.Views.toastText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoDetailTest {

    @BeforeClass
    public static void server() {
        // Started once for the class, before any activity sends a request to it.
        LocalServer.start();
    }

    @Test
    public void commentIsPostedAndTheServersAnswerShown() {
        Wait.login();
        String url = "http://www.app.example:8888/page/news/9";
        InfoDetail a = Robolectric.buildActivity(InfoDetail.class, new Intent()
                .putExtra("extra_info_type", 1).putExtra("id", "9").putExtra("cur_url", url)).setup().get();
        assertEquals(url, shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
        EditText et = (EditText) a.findViewById(R.id.send_et);
        a.findViewById(R.id.send_tv).performClick();
        assertEquals("评论内容不能为空!", toastText());
        et.setText("利好");
        a.findViewById(R.id.send_tv).performClick();
        // The server answers the post asynchronously, so the latest toast is polled instead of
        // asserted right after the click.
        Wait.until("comment answer", () -> "评论成功".equals(toastText()));
        assertEquals("", et.getText().toString());
    }
}
