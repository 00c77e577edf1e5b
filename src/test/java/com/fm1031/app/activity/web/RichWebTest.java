/*
 * Tests the app's web page activity. It checks the URL and the Nbz-* headers the page loads with,
 * and the reload that follows a login. It checks that a link's own query survives and how the
 * activity answers messages the page sends over its JavaScript bridge: a user and token request
 * guarded by an encrypted key, share info, and a share request. It also checks the back button of
 * a page opened from a push. Each test but one opens the activity through open(). Bridge messages
 * go in through pageSends(), which drains the main looper before the caller reads the reply
 * script.
 */
package com.fm1031.app.activity.web;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import com.fm1031.app.anbz.MainActivity;
import com.fm1031.app.util.account.AccountManager;
import com.ixsalix.app.R;
import com.ixsalix.app.Wait;
import com.telbefen.app.http.UrlProduce;
import com.telbefen.app.im.util.MD5;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RichWebTest {

    /**
     * Assertions compare loaded URLs with PAGE plus the query the activity appends, so PAGE itself
     * carries no query.
     */
    private static final String PAGE = "http://www.app.example:8888/userknow.html";
    private static final String NEWS = "http://www.app.example:8888/page/news/1";

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    /**
     * Builds and fully sets up the activity with the URL, a fixed title that the nav bar must
     * show, and the push flag that decides where the back button leads.
     */
    private static RichWebActivity open(String url, boolean fromPush) {
        Intent it = new Intent().putExtra(RichWebActivity.WEB_URL_STR_INDEX, url)
                .putExtra(RichWebActivity.WEB_TITLE_INDEX, "须知").putExtra(RichWebActivity.EXTRA_IS_FROM_PUSH, fromPush);
        return Robolectric.buildActivity(RichWebActivity.class, it).setup().get();
    }

    /** The page's script sends a message through the bridge queue, as WebViewJavascriptBridge does. */
    private static void pageSends(WebView web, String handler, String data) throws Exception {
        // putOpt leaves out a null handler name, so a null handler yields a message with only
        // data, while a name addresses it to that handler, such as ShareRequest.
        JSONObject m = new JSONObject().put("data", data).putOpt("handlerName", handler);
        // The queue is a JSON array, URL-encoded into the bridge's fetch-queue URL; handing that
        // URL to the page's WebViewClient is how the activity receives it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "wvjbscheme://return/_fetchQueue/" + URLEncoder.encode("[" + m + "]", "UTF-8"));
        // Draining the main looper runs whatever work the message handling posted, so the caller
        // sees its result.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void loadsWithAppHeadersAndReloadsWithUserOnLogin() {
        // Logged out, the user id is 0 and the token empty, which the first URL and header
        // assertions rely on.
        AccountManager.getInstance().logout();
        RichWebActivity act = open(UrlProduce.getUrl(PAGE), false);
        ShadowWebView web = shadowOf(act.mWebView);
        assertEquals(PAGE + "?uid=0", web.getLastLoadedUrl());
        assertEquals("0", web.getLastAdditionalHttpHeaders().get("Nbz-Uid"));
        assertEquals("", web.getLastAdditionalHttpHeaders().get("Nbz-Token"));
        assertTrue(web.getLastAdditionalHttpHeaders().get("Nbz-App").startsWith("1,"));
        assertEquals("须知", act.navTitleTv.getText().toString());

        // Logging in makes the open activity reload by itself. The regex requires uid to be a
        // whole parameter ending at & or at the URL's end, so uid=12 does not match a loaded
        // uid=123. The token must appear in both the URL and the header.
        String uid = "" + Wait.login().userId;
        String token = AccountManager.getInstance().getToken();
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().matches(".*[?&]uid=" + uid + "(&.*|$)"));
        assertTrue(web.getLastLoadedUrl().contains("token=" + token));
        assertEquals(token, web.getLastAdditionalHttpHeaders().get("Nbz-Token"));

        // A destroyed page no longer follows the user's changes.
        ActivityController<RichWebActivity> gone = Robolectric.buildActivity(RichWebActivity.class,
                new Intent().putExtra(RichWebActivity.WEB_URL_STR_INDEX, UrlProduce.getUrl(PAGE))).setup();
        // This URL is the baseline: after destroy, the logout below is a change the page would
        // follow by reloading if it still listened.
        String last = shadowOf(gone.get().mWebView).getLastLoadedUrl();
        gone.pause().stop().destroy();
        AccountManager.getInstance().logout();
        assertEquals(last, shadowOf(gone.get().mWebView).getLastLoadedUrl());
    }

    @Test
    public void aLinkWithItsOwnQueryKeepsItsValues() {
        AccountManager.getInstance().logout();
        RichWebActivity act = open(UrlProduce.getUrl(PAGE + "?q=a%20b&sig=YWI="), false);
        String url = shadowOf(act.mWebView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(PAGE + "?"));
        // Splitting after PAGE and its '?' and comparing as sets ignores parameter order. It still
        // fails if %20 or the trailing = were re-encoded, or a value dropped or altered.
        assertEquals(new HashSet<>(Arrays.asList("q=a%20b", "sig=YWI=", "uid=0")),
                new HashSet<>(Arrays.asList(url.substring(PAGE.length() + 1).split("&"))));
    }

    @Test
    public void pageCallIsAnsweredWithUserAndTokenOnlyForItsKey() throws Exception {
        Wait.login();
        RichWebActivity act = open(UrlProduce.getUrl(PAGE), false);
        WebView web = act.mWebView;
        // Robolectric never finishes a load by itself, so the finished callback is fired by hand
        // before any bridge message is sent.
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        AccountManager am = AccountManager.getInstance();
        // The expected key is the user's token, AES-encrypted in ECB mode under the UTF-8 bytes of
        // the lowercased MD5 string of the seed password, then Base64-encoded without line breaks.
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MD5.getMD5Str(Wait.SEED_PASSWORD).toLowerCase()
                .getBytes(StandardCharsets.UTF_8), "AES"));
        String key = Base64.encodeToString(c.doFinal(am.getToken().getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);

        // A type 3 request with the right key. The reply is JSON inside a script, so the user id
        // is matched with its quotes escaped, and the token and 1000 must also appear.
        pageSends(web, null, "{\"type\":3,\"kb_key\":\"" + key + "\",\"data\":{}}");
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("CommonResult") && js.contains("userId\\\":\\\"" + am.getUserId())
                && js.contains(am.getToken()) && js.contains("1000"));

        // A key that is not the encrypted token still gets the user id back, but never the token.
        pageSends(web, null, "{\"type\":3,\"kb_key\":\"bm90IGEga2V5\",\"data\":{}}");
        js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("CommonResult") && js.contains("userId\\\":\\\"" + am.getUserId()));
        assertFalse(js, js.contains(am.getToken()));
    }

    @Test
    public void pageShareInfoAndShareRequestOpenTheSharePanel() throws Exception {
        Wait.login();
        RichWebActivity act = open(UrlProduce.getUrl(PAGE), false);
        WebView web = act.mWebView;
        // The right nav button stays hidden until the page sends type 12 share info; after that it
        // shows and opens the share dialog.
        assertEquals(View.GONE, act.navRightBtn.getVisibility());
        pageSends(web, null, "{\"type\":12,\"data\":{\"title\":\"好文\",\"url\":\"" + NEWS + "\"}}");
        assertEquals(View.VISIBLE, act.navRightBtn.getVisibility());
        act.navRightBtn.performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // A ShareRequest message opens the share panel directly. Item 0 starts the system chooser,
        // whose wrapped intent carries title, content and the URL with the user's uid, joined by
        // newlines.
        pageSends(web, "ShareRequest", "{\"title\":\"好文\",\"content\":\"快看\",\"url\":\"" + NEWS + "\"}");
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(panel).clickOnItem(0);
        Intent chooser = shadowOf(act).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertEquals("好文\n快看\n" + NEWS + "?uid=" + AccountManager.getInstance().getUserId(), text);
    }

    @Test
    public void closingAPushedPageReturnsToMain() {
        // Opened as if from a push, with no login. Back finishes the page and starts MainActivity.
        RichWebActivity act = open(PAGE, true);
        act.findViewById(R.id.nav_left_btn).performClick();
        assertTrue(act.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }
}
