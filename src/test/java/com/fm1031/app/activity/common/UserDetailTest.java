/*
 * Opens the user detail screen for user 2 after logging in to the local server and checks several
 * behaviours in one pass. The profile fields must fill in, and tapping the second gallery photo
 * must open the URL image browser on that photo within the full list. The voice introduction must
 * play through the media player, with its animation running only while it plays. The follow button
 * must flip its label at once and the follow state read back from the server must follow it; the
 * starting state is read first, so the test holds whichever way the server begins.
 */
package com.fm1031.app.activity.common;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fm1031.app.model.FriendDetail;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.util.request.RequestFactory;
import com.ixsalix.app.R;
import com.ixsalix.app.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;
import lx.af.activity.ImageBrowser.ImageBrowserActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserDetailTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    /** Whether the logged-in user follows user 2, read back through the app's request. */
    private static boolean followed() {
        // The friend-detail request is answered through Wait.answer, and the parsed holder's data
        // gives the follow flag.
        return ((JsonHolder<FriendDetail>) Wait.answer(RequestFactory.User.friendDetail(2)).getParsedData()).data.isFollowed();
    }

    @Test
    public void profileShowsPhotosPlaysVoiceAndFollowTogglesOnTheServer() {
        Wait.login();
        UserDetailActivity a = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent().putExtra(UserDetailActivity.EXTRA_USER_ID, 2)).setup().get();
        TextView name = a.findViewById(R.id.user_detail_name);
        // The profile loads later, so the name is polled before the other fields are read.
        Wait.until("profile", () -> "老股民".equals(name.getText().toString()));
        assertEquals("长期持有", ((TextView) a.findViewById(R.id.user_detail_signature)).getText().toString());
        assertEquals("上海", ((TextView) a.findViewById(R.id.user_detail_position)).getText().toString());

        GridView grid = a.findViewById(R.id.user_detail_gallery);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is the second photo, so the browser's current URI must contain img3 while its
        // list holds both photos.
        grid.getAdapter().getView(1, null, grid).performClick();
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals(UrlImageBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(2, browser.getStringArrayListExtra(ImageBrowserActivity.EXTRA_IMAGE_URIS).size());
        assertTrue(browser.getStringExtra(ImageBrowserActivity.EXTRA_CURRENT_URI).contains("img3"));

        String[] played = new String[1];
        // The provider records the data source the player was given and reports a 1000 ms duration
        // with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played[0] = ReflectionHelpers.getField(ds, "dataSource");
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        ImageView voice = a.findViewById(R.id.user_detail_voice_introduction);
        AnimationDrawable anim = (AnimationDrawable) voice.getDrawable();
        voice.performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Wait.until("voice loaded", () -> played[0] != null);
        // A non-empty file at that path shows the player was handed a local file with content.
        assertTrue(new File(played[0]).length() > 0);
        assertTrue(anim.isRunning());
        // Two seconds is past the 1000 ms duration, so completion has stopped the animation.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(anim.isRunning());

        TextView menu = a.findViewById(R.id.action_bar_menu);
        boolean before = followed();
        assertEquals(before ? "取消关注" : "关注", menu.getText().toString());
        menu.performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // The label flips right after the click, before the server has answered.
        assertEquals(!before ? "取消关注" : "关注", menu.getText().toString());
        // The server is then polled until the state really changed.
        Wait.until("toggled", () -> followed() != before);
        menu.performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // The second click must undo the first on the server and restore the original label.
        Wait.until("toggled back", () -> followed() == before);
        assertEquals(before ? "取消关注" : "关注", menu.getText().toString());
    }
}
