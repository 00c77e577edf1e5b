/*
 * Robolectric tests of audio playback in the subscription screen and of the app's AudioManager,
 * run against the local server with each clip given a one-second length. The static helpers are
 * shared with other tests. They subscribe or unsubscribe a user by request, tap a row's play
 * button, play a row to its end, fetch the audio list, and reach the media player's shadow inside
 * AudioManager. The screen field holds the controller a test built so that close can destroy it
 * after that test.
 */
package com.fm1031.app.anbz.audio;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fm1031.app.anbz.model.NbzAudioModel;
import com.fm1031.app.anbz.model.TeacherAudioModel;
import com.fm1031.app.anbz.teacher.TeacherDetailActivity;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.util.request.RequestFactory;
import com.ixsalix.app.R;
import com.ixsalix.app.Wait;
import com.obrinex.lib_eco_im.audio.AudioManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;
import lx.af.request.DataHull;
import lx.af.request.RequestImpl;

import static com.fm1031.app.anbz.teacher.TeacherTest.fragment;
import static com.ixsalix.app.Views.rows;
import static com.ixsalix.app.Views.text;
import static com.ixsalix.app.Views.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    private ActivityController<AudioOrderMainActivity> screen;

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @After
    public void close() {
        // Only tests that assign screen get it destroyed here. A controller held in a local
        // variable has to be destroyed by its own test.
        if (screen != null) screen.destroy();
    }

    /** Lets every clip play for one second: the host's stand-in for decoding the audio. */
    public static void clipsPlayOneSecond() {
        // MediaInfo(1000, 0) gives every data source a 1000 ms duration and no preparation delay,
        // so a clip ends within the 1500 ms the tests idle.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Taps the row's play button and returns the row. */
    public static View play(ListView lv, int row) {
        // A null convertView has the adapter build a new row view, and that view's play button is
        // then clicked.
        View v = lv.getAdapter().getView(row, null, lv);
        v.findViewById(R.id.iv_live_play).performClick();
        return v;
    }

    /** Plays the row, lets it finish and returns the title the player bar shows next. */
    public static String playRowToEnd(ListView lv, int row, TextView title) {
        View v = play(lv, row);
        // Right after the tap, the player bar must show the tapped row's description. Idling 1500
        // ms lets the 1000 ms clip finish, so the bar moves on to whatever plays next.
        assertEquals(text(v, R.id.teach_des_tv), title.getText().toString());
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        return title.getText().toString();
    }

    public static void subscribe(String tid) {
        // Subscribes by request rather than through the UI: 1 subscribes and 0 unsubscribes, and
        // the call must succeed.
        assertTrue(Wait.answer(RequestFactory.Teacher.orderTeacher(tid, 1)).isRequestSuccess());
    }

    public static void unsubscribe(String tid) {
        assertTrue(Wait.answer(RequestFactory.Teacher.orderTeacher(tid, 0)).isRequestSuccess());
    }

    /** The media player behind the app's AudioManager. */
    public static ShadowMediaPlayer player() {
        // Reads the private fields mAudioPlayer and mMediaPlayer by reflection, so renaming either
        // field breaks every test that uses this helper.
        Object p = ReflectionHelpers.getField(AudioManager.getInstance(), "mAudioPlayer");
        return shadowOf((MediaPlayer) ReflectionHelpers.getField(p, "mMediaPlayer"));
    }

    @SuppressWarnings("unchecked")
    public static List<TeacherAudioModel> audios(RequestImpl r) {
        DataHull d = Wait.answer(r);
        assertTrue(d.isRequestSuccess());
        // The unchecked cast relies on the request parsing into a JsonHolder that holds a list of
        // TeacherAudioModel.
        return ((JsonHolder<ArrayList<TeacherAudioModel>>) d.getParsedData()).data;
    }

    @Test
    public void orderListPlaysUnplayedClipsInOrderAndMarksThem() {
        // A new user subscribed to teachers 1 and 2 gets three clips, and clip 2 is marked played
        // before the screen opens.
        Wait.newUser("pw123456");
        subscribe("1");
        subscribe("2");
        Wait.answer(RequestFactory.Teacher.markAudioPlayed("2"));
        clipsPlayOneSecond();
        screen = Robolectric.buildActivity(AudioOrderMainActivity.class).setup();
        AudioOrderListFragment f = fragment(screen.get(), AudioOrderListFragment.class);
        Wait.until("audio list", () -> rows(f.mListView) == 3);
        // clip 2 was played before, so the next one after clip 1 is clip 3
        assertEquals("仓位管理", playRowToEnd(f.mListView, 0, f.audioTitleTv));
        // The mark is stored on the server, so the test polls the first item of page 1 until it
        // reports played.
        Wait.until("marked played", () -> audios(RequestFactory.Teacher.getAudioList(10, 1)).get(0).isPlayed());
    }

    @Test
    public void aClipPlayedWhileAnotherLoadsReplacesIt() {
        clipsPlayOneSecond();
        AudioManager am = AudioManager.getInstance();
        am.init(RuntimeEnvironment.getApplication());
        List<String> seen = new ArrayList<>();
        for (String clip : new String[]{"a", "b"}) {
            // Both clips are started back to back with no looper idle between them, so b arrives
            // while a is still loading.
            am.play("http://audio.example/get.php?id=" + clip, new AudioManager.PlayCallback() {
                public void onPlayFileLoaded(NbzAudioModel v) {}
                public void onPlayStart(NbzAudioModel v) { seen.add(clip + " start"); }
                public void onPlayComplete(NbzAudioModel v) { seen.add(clip + " done"); }
                public void onPlayError(NbzAudioModel v, int err) { seen.add(clip + " error " + err); }
            });
        }
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        am.release(RuntimeEnvironment.getApplication());
        // Expected order: a reports error code 5 without starting, then b starts and completes
        // within the 1500 ms idle.
        assertEquals("[a error 5, b start, b done]", seen.toString());
    }

    @Test
    public void leavingDropsTheQueuedClipAndARefreshedListKeepsThePlayingOne() {
        Wait.newUser("pw123456");
        subscribe("1");
        subscribe("2");
        clipsPlayOneSecond();
        ActivityController<AudioOrderMainActivity> left = Robolectric.buildActivity(AudioOrderMainActivity.class).setup();
        AudioOrderListFragment first = fragment(left.get(), AudioOrderListFragment.class);
        Wait.until("audio list", () -> rows(first.mListView) == 3);
        // the first clip ends and queues the next, and the user leaves before that starts
        play(first.mListView, 0);
        // 100 ms is enough for the zero-delay preparation to start the clip.
        // invokeCompletionListener then ends it at once, which queues the next clip.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        player().invokeCompletionListener();
        // The screen is destroyed before the looper runs the queued start. Draining the looper
        // afterwards must leave nothing playing.
        left.destroy();
        ShadowLooper.idleMainLooper();
        assertFalse(AudioManager.getInstance().isPlaying());

        screen = Robolectric.buildActivity(AudioOrderMainActivity.class).setup();
        AudioOrderListFragment f = fragment(screen.get(), AudioOrderListFragment.class);
        ListView lv = f.mListView;
        Wait.until("audio list", () -> rows(lv) == 3);
        // the last clip plays while a pull to refresh brings a shorter list
        play(lv, 2);
        // Unsubscribing teacher 2 on the server while the last row plays makes the refresh return
        // 2 rows instead of 3.
        unsubscribe("2");
        f.onRefresh();
        Wait.until("refreshed", () -> rows(lv) == 2);
        // Once the clip has ended, the row at data index 1 must be the clip that was playing, kept
        // in the refreshed list and marked played.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals("仓位管理", ((TeacherAudioModel) lv.getAdapter().getItem(lv.getHeaderViewsCount() + 1)).title);
        assertTrue(((TeacherAudioModel) lv.getAdapter().getItem(lv.getHeaderViewsCount() + 1)).isPlayed());
    }

    @Test
    public void teacherTabSubscribesAndOpensTeacher() {
        Wait.newUser("pw123456");
        screen = Robolectric.buildActivity(AudioOrderMainActivity.class).setup();
        AudioOrderMainActivity a = screen.get();
        AudioOrderListFragment clips = fragment(a, AudioOrderListFragment.class);
        // A new user has no subscriptions, so the clip list settles empty once its loading
        // background hides.
        Wait.until("no clips yet", () -> clips.mLoadingBkg.getVisibility() != View.VISIBLE);
        assertEquals(0, rows(clips.mListView));
        a.findViewById(R.id.teacher_list_rb).performClick();
        AudioTeacherListFragment f = fragment(a, AudioTeacherListFragment.class);
        ListView lv = f.mListView;
        Wait.until("teachers", () -> rows(lv) == 2);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("关注", text(row, R.id.love_btn_tv));
        // Following from the row flips its button text and shows a success toast. Back on the
        // order tab, that teacher's two clips appear.
        row.findViewById(R.id.love_btn_tv).performClick();
        Wait.until("subscribed", () -> "已关注".equals(text(lv.getAdapter().getView(0, null, lv), R.id.love_btn_tv)));
        assertEquals("关注成功", toastText());
        a.findViewById(R.id.order_list_rb).performClick();
        Wait.until("subscribed clips", () -> rows(clips.mListView) == 2);

        // The row view built earlier is reused for the click, and position 0 must open teacher 1's
        // detail.
        lv.performItemClick(row, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TeacherDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra(TeacherDetailActivity.EXTRA_TEACHER_ID));
    }
}
