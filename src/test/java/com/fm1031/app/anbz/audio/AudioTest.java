package com.fm1031.app.anbz.audio;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fm1031.app.anbz.model.TeacherAudioModel;
import com.fm1031.app.anbz.teacher.TeacherDetailActivity;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.model.User;
import com.fm1031.app.util.account.AccountManager;
import com.fm1031.app.util.account.UserCallback;
import com.fm1031.app.util.request.RequestFactory;
import com.ixsalix.app.R;
import com.ixsalix.app.Wait;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;
import lx.af.request.DataHull;
import lx.af.request.RequestImpl;

import static com.fm1031.app.anbz.teacher.TeacherTest.fragment;
import static com.fm1031.app.anbz.teacher.TeacherTest.rows;
import static com.fm1031.app.anbz.teacher.TeacherTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    private static int users;
    private ActivityController<AudioOrderMainActivity> screen;

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @After
    public void close() {
        if (screen != null) screen.destroy();
    }

    /** Runs one of the app's requests and returns its answer. */
    public static DataHull call(RequestImpl r) {
        final DataHull[] got = new DataHull[1];
        r.requestAsync(d -> got[0] = d);
        Wait.until("answer", () -> got[0] != null);
        return got[0];
    }

    /** Registers a new user through the app's register requests and logs it in. */
    public static void freshUser() {
        String phone = String.format("136%08d", (System.currentTimeMillis() * 10 + ++users) % 100000000);
        assertTrue(call(RequestFactory.User.getVCode(phone)).isRequestSuccess());
        assertTrue(call(RequestFactory.User.regSetPwd(phone, LocalServer.get().lastCode(phone), "pw123456")).isRequestSuccess());
        final User[] got = new User[1];
        AccountManager.getInstance().login(phone, "pw123456", new UserCallback() {
            @Override
            public void onSuccess(User user) {
                got[0] = user;
            }

            @Override
            public void onFail(int error, DataHull hull) {
                fail("login " + error);
            }
        });
        Wait.until("login", () -> got[0] != null);
    }

    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        LinearLayout v = (LinearLayout) t.getView();
        return ((TextView) v.getChildAt(v.getChildCount() - 1)).getText().toString();
    }

    /** Lets every clip play for one second: the host's stand-in for decoding the audio. */
    public static void clipsPlayOneSecond() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Plays the row, lets it finish and returns the title the player bar shows next. */
    public static String playRowToEnd(ListView lv, int row, TextView title) {
        View v = lv.getAdapter().getView(row, null, lv);
        v.findViewById(R.id.iv_live_play).performClick();
        assertEquals(text(v, R.id.teach_des_tv), title.getText().toString());
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        return title.getText().toString();
    }

    public static void subscribe(String tid) {
        assertTrue(call(RequestFactory.Teacher.orderTeacher(tid, 1)).isRequestSuccess());
    }

    @SuppressWarnings("unchecked")
    public static List<TeacherAudioModel> audios(RequestImpl r) {
        DataHull d = call(r);
        assertTrue(d.isRequestSuccess());
        return ((JsonHolder<ArrayList<TeacherAudioModel>>) d.getParsedData()).data;
    }

    @Test
    public void orderListPlaysUnplayedClipsInOrderAndMarksThem() {
        freshUser();
        subscribe("1");
        subscribe("2");
        call(RequestFactory.Teacher.markAudioPlayed("2"));
        clipsPlayOneSecond();
        screen = Robolectric.buildActivity(AudioOrderMainActivity.class).setup();
        AudioOrderListFragment f = fragment(screen.get(), AudioOrderListFragment.class);
        Wait.until("audio list", () -> rows(f.mListView) == 3);
        // clip 2 was played before, so the next one after clip 1 is clip 3
        assertEquals("仓位管理", playRowToEnd(f.mListView, 0, f.audioTitleTv));
        assertTrue(audios(RequestFactory.Teacher.getAudioList(10, 1)).get(0).isPlayed());
    }

    @Test
    public void teacherTabSubscribesAndOpensTeacher() {
        freshUser();
        screen = Robolectric.buildActivity(AudioOrderMainActivity.class).setup();
        AudioOrderMainActivity a = screen.get();
        AudioOrderListFragment clips = fragment(a, AudioOrderListFragment.class);
        Wait.until("no clips yet", () -> clips.mLoadingBkg.getVisibility() != View.VISIBLE);
        assertEquals(0, rows(clips.mListView));
        a.findViewById(R.id.teacher_list_rb).performClick();
        AudioTeacherListFragment f = fragment(a, AudioTeacherListFragment.class);
        ListView lv = f.mListView;
        Wait.until("teachers", () -> rows(lv) == 2);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("关注", text(row, R.id.love_btn_tv));
        row.findViewById(R.id.love_btn_tv).performClick();
        Wait.until("subscribed", () -> "已关注".equals(text(lv.getAdapter().getView(0, null, lv), R.id.love_btn_tv)));
        assertEquals("关注成功", toast());
        a.findViewById(R.id.order_list_rb).performClick();
        Wait.until("subscribed clips", () -> rows(clips.mListView) == 2);

        lv.performItemClick(row, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TeacherDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra(TeacherDetailActivity.EXTRA_TEACHER_ID));
    }
}
