package com.fm1031.app.anbz.my;

import com.fm1031.app.anbz.audio.AudioTest;
import com.fm1031.app.util.request.RequestFactory;
import com.ixsalix.app.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import localserver.LocalServer;

import static com.ixsalix.app.Views.rows;
import static org.junit.Assert.assertEquals;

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
        AudioTest.clipsPlayOneSecond();
        ActivityController<MyOderAudioListActivity> c = Robolectric.buildActivity(MyOderAudioListActivity.class).setup();
        MyOderAudioListActivity a = c.get();
        Wait.until("my audio", () -> rows(a.mListView) == 2);
        assertEquals("仓位管理", AudioTest.playRowToEnd(a.mListView, 0, a.audioTitleTv));
        Wait.until("marked played", () -> AudioTest.audios(RequestFactory.My.getAudioTeacherList(10, 1)).get(0).isPlayed());
        c.destroy();
    }
}
