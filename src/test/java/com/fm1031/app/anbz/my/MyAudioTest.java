/*
 * Robolectric tests of the list of subscribed audio clips: playing clips in turn, refreshing while
 * a clip plays, and playing a failed or finished clip again. Each test creates a new user,
 * subscribes through AudioTest, sets how clips play, opens MyOderAudioListActivity, waits for its
 * rows and destroys the activity at the end. Clip timing is driven by idling the main looper for
 * set spans, so the 1500 ms idles outlast the one-second clips and make them end.
 */
package com.fm1031.app.anbz.my;

import android.os.Looper;

import com.fm1031.app.anbz.audio.AudioTest;
import com.fm1031.app.anbz.model.TeacherAudioModel;
import com.fm1031.app.util.request.RequestFactory;
import com.obrinex.lib_eco_im.audio.AudioManager;
import com.ixsalix.app.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

import localserver.LocalServer;

import static com.ixsalix.app.Views.rows;
import static com.ixsalix.app.Views.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAudioTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Test
    public void subscribedClipsPlayOneAfterAnother() {
        Wait.newUser("pw123456");
        AudioTest.subscribe("1");
        // Set before the activity is built, so the player it creates gets one-second clips.
        AudioTest.clipsPlayOneSecond();
        ActivityController<MyOderAudioListActivity> c = Robolectric.buildActivity(MyOderAudioListActivity.class).setup();
        MyOderAudioListActivity a = c.get();
        Wait.until("my audio", () -> rows(a.mListView) == 2);
        assertEquals("仓位管理", AudioTest.playRowToEnd(a.mListView, 0, a.audioTitleTv));
        // Checks the played mark on the server's list, not just on the screen.
        Wait.until("marked played", () -> AudioTest.audios(RequestFactory.My.getAudioTeacherList(10, 1)).get(0).isPlayed());
        c.destroy();
    }

    @Test
    public void refreshWhileAClipPlays() throws InterruptedException {
        Wait.newUser("pw123456");
        AudioTest.subscribe("1");
        AudioTest.subscribe("2");
        AudioTest.clipsPlayOneSecond();
        ActivityController<MyOderAudioListActivity> c = Robolectric.buildActivity(MyOderAudioListActivity.class).setup();
        MyOderAudioListActivity a = c.get();
        Wait.until("my audio", () -> rows(a.mListView) == 3);

        // the first clip ends just as a refresh comes back without the second one it queued
        AudioTest.play(a.mListView, 0);
        // Lets the clip run for 100 ms, so it is playing but not finished.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        AudioTest.unsubscribe("2");
        a.onRefresh();
        long end = System.currentTimeMillis() + 15000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) Thread.sleep(10);
        AudioTest.player().invokeCompletionListener();
        // Only now does the queued refresh answer run, after the clip already ended.
        ShadowLooper.idleMainLooper();
        assertEquals(2, rows(a.mListView));
        assertEquals("数据异常", toastText());
        assertFalse(AudioManager.getInstance().isPlaying());

        // a refresh while the last clip plays puts another clip at its row, and that one plays
        AudioTest.play(a.mListView, 1);
        AudioTest.subscribe("2");
        a.onRefresh();
        Wait.until("refreshed", () -> rows(a.mListView) == 3);
        AudioTest.play(a.mListView, 1);
        assertTrue(a.audioPlayBtn.isSpinning());
        // and it ends after a refresh that moved it up
        AudioTest.unsubscribe("1");
        a.onRefresh();
        Wait.until("refreshed", () -> rows(a.mListView) == 1);
        // 1500 ms outlasts the one-second clip, so it ends while the list holds one row.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        // The first data row comes after the header views, so the header count is its adapter
        // position.
        assertTrue(((TeacherAudioModel) a.mListView.getAdapter().getItem(a.mListView.getHeaderViewsCount())).isPlayed());
        c.destroy();
    }

    @Test
    public void aClipThatFailedOrEndedPlaysAgain() {
        Wait.newUser("pw123456");
        AudioTest.subscribe("1");
        boolean[] fails = {true};
        // While fails[0] is true the provider gives no media info, so playback fails; then it
        // gives 1000 ms clips. The array lets the lambda see a value the test changes later.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> fails[0] ? null : new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<MyOderAudioListActivity> c = Robolectric.buildActivity(MyOderAudioListActivity.class).setup();
        MyOderAudioListActivity a = c.get();
        Wait.until("my audio", () -> rows(a.mListView) == 2);
        AudioTest.play(a.mListView, 1);
        // The failed clip must leave the play button not spinning.
        assertFalse(a.audioPlayBtn.isSpinning());

        fails[0] = false;
        AudioTest.play(a.mListView, 1);
        assertTrue(a.audioPlayBtn.isSpinning());
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        // Header count plus 1 is the adapter position of the second data row, the one played.
        assertTrue(((TeacherAudioModel) a.mListView.getAdapter().getItem(a.mListView.getHeaderViewsCount() + 1)).isPlayed());
        // A clip already played starts again on a new click.
        AudioTest.play(a.mListView, 1);
        assertTrue(a.audioPlayBtn.isSpinning());
        c.destroy();
    }
}
