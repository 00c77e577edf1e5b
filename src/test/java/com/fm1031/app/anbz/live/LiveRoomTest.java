/*
 * Robolectric tests of the live room: its header, tabs, webcast callbacks and gift sending. room()
 * starts LiveDetailActivity with a LivePlayOption and a TeacherModel as extras and waits until the
 * popularity count is visible, which the tests take as the sign that the room's extra data has
 * arrived. tab() reads a page's fragment from the pager adapter's page map, list() takes a tab's
 * first child as its ListView, and logged() searches log lines under the "LiveDetailActivity" tag
 * to confirm webcast events. Gift tests set up the account first (login or a new user), since cost
 * and shortfall depend on its balance.
 */
package com.fm1031.app.anbz.live;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.fm1031.app.anbz.idea.GetPayListActivity;
import com.fm1031.app.anbz.model.LivePlayOption;
import com.fm1031.app.anbz.model.TeacherModel;
import com.fm1031.app.anbz.teacher.TeacherDetailActivity;
import com.fm1031.app.anbz.teacher.TeacherTest;
import com.fm1031.app.util.account.AccountManager;
import com.ixsalix.app.R;
import com.ixsalix.app.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import localserver.LocalServer;

import static com.ixsalix.app.Views.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    /** Opens a room with the extras TeacherLiveListFragment puts and waits for its extra data. */
    private static LiveDetailActivity room(String liveId, String pwd, String tid, int level, String name) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class)
                .putExtra(LiveDetailActivity.EXTRA_LIVE_OPTION_MODEL, new LivePlayOption(liveId, pwd))
                .putExtra(LiveDetailActivity.EXTRA_TEACHER_MODEL, new TeacherModel(tid, level, "t" + tid, name));
        LiveDetailActivity a = Robolectric.buildActivity(LiveDetailActivity.class, i).setup().get();
        // Every test reads the header or popularity right after room(), so it returns only once
        // the count is shown.
        Wait.until("room data", () -> a.liveLoveCountTv.getVisibility() == View.VISIBLE);
        return a;
    }

    private static Fragment tab(LiveDetailActivity a, int page) {
        // The TYPE_ constants the tests pass are used directly as keys into this map.
        return ((LiveDetailActivity.TabAdapter) a.mPager.getAdapter()).getmPageReferenceMap().get(page);
    }

    private static boolean logged(String msg) {
        // Matches by prefix, so "-------------onVideoEnd" is found whatever follows it in the
        // message.
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("LiveDetailActivity")) if (l.msg.startsWith(msg)) return true;
        return false;
    }

    private static ListView list(Fragment f) {
        // Relies on the tab's root view being a ViewGroup whose first child is the list; another
        // layout throws ClassCastException here.
        return (ListView) ((ViewGroup) f.getView()).getChildAt(0);
    }

    @Test
    public void roomShowsTeacherJoinsTheWebcastAndListsIdeas() {
        LiveDetailActivity a = room("L1003", "888", "3", 3, "张伟");
        assertEquals("张伟", a.teachNameTv.getText().toString());
        assertEquals("黄金白银波段分析。", a.teachDesTv.getText().toString());
        assertEquals("95", a.liveLoveCountTv.getText().toString());
        assertTrue(logged("-------------onJoin-------------6"));
        assertTrue(tab(a, LiveDetailActivity.TYPE_TEACHER_CHAT) instanceof NbzChatFragment);
        assertTrue(tab(a, LiveDetailActivity.TYPE_TEACHER_TEXT_ALIVE) instanceof NbzQaFragment);
        a.mPager.setCurrentItem(2);
        LiveGoodIdeaListFragment ideas = (LiveGoodIdeaListFragment) tab(a, LiveDetailActivity.TYPE_TEACHER_GOOD_IDEA);
        // The list's adapter is wrapped because of its header or footer views, so the wrapped
        // adapter gives the count of ideas alone, 3.
        Wait.until("ideas", () -> ((HeaderViewListAdapter) ideas.mListView.getAdapter()).getWrappedAdapter().getCount() == 3);
    }

    @Test
    public void ideasTabLoadsWhenRecreatedThroughItsEmptyConstructor() {
        // recreate() makes the fragment manager rebuild the fragment, so the teacher can only
        // survive through what newInstance stored; the old reference is stale afterwards, which is
        // why the new instance is looked up again.
        ActivityController<FragmentActivity> c = TeacherTest.hosted(LiveGoodIdeaListFragment.newInstance(new TeacherModel("3", 3, "t3", "张伟")));
        c.recreate();
        LiveGoodIdeaListFragment ideas = TeacherTest.fragment(c.get(), LiveGoodIdeaListFragment.class);
        Wait.until("ideas", () -> ((HeaderViewListAdapter) ideas.mListView.getAdapter()).getWrappedAdapter().getCount() == 3);
    }

    @Test
    public void webcastMessagesReachTheChatAndTextLiveTabs() {
        LiveDetailActivity a = room("L1001", "", "1", 1, "王明");
        // Calls the webcast callbacks on the activity directly, as the webcast would.
        a.onPublicMsg(1L, "大家好");
        a.onLiveText("今天看多银行股", "9");
        ListView chat = list(tab(a, LiveDetailActivity.TYPE_TEACHER_CHAT)), text = list(tab(a, LiveDetailActivity.TYPE_TEACHER_TEXT_ALIVE));
        // Polls because the messages reach the tabs' adapters asynchronously.
        Wait.until("messages", () -> chat.getAdapter().getCount() == 1 && text.getAdapter().getCount() == 1);
        assertEquals("大家好", chat.getAdapter().getItem(0));
        assertEquals("今天看多银行股", text.getAdapter().getItem(0));
    }

    @Test
    public void liveOffButtonSwitchesThePlayer() {
        LiveDetailActivity a = room("L1001", "", "1", 1, "王明");
        // The first click selects the button and the second clears it; only the switch back is
        // expected to end the video, which the log confirms.
        a.liveOffBtn.performClick();
        assertTrue(a.liveOffBtn.isSelected());
        a.liveOffBtn.performClick();
        assertFalse(a.liveOffBtn.isSelected());
        Wait.until("video off", () -> logged("-------------onVideoEnd"));
    }

    @Test
    public void teacherInfoOpensTheTeacherToFollow() {
        LiveDetailActivity a = room("L1001", "", "1", 1, "王明");
        a.teacherInfoLl.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TeacherDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("extra_teacher_id"));
    }

    private static void sendGift(LiveDetailActivity a, int item) {
        a.sendGiftBtn.performClick();
        // The gift button opens a popup; the item id chooses which gift is clicked in it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    @Test
    public void giftIsPaidFromTheBalanceAndRaisesPopularity() {
        Wait.login();
        // Read before sending so the balance check below is relative to the account's starting
        // coins.
        int nb = AccountManager.getInstance().getNb();
        LiveDetailActivity a = room("L1001", "", "1", 1, "王明");
        int popularity = Integer.parseInt(a.liveLoveCountTv.getText().toString());
        sendGift(a, R.id.ll_item_two);
        Wait.until("gift sent", () -> "送礼成功".equals(toastText()));
        // Gift two costs 6 coins, and popularity is expected to rise by the same 6.
        Wait.until("balance", () -> AccountManager.getInstance().getNb() == nb - 6);
        // Opens the room again so the count comes from a fresh load rather than from the first
        // screen's display.
        assertEquals("" + (popularity + 6), room("L1001", "", "1", 1, "王明").liveLoveCountTv.getText().toString());
    }

    @Test
    public void tooFewCoinsLeadToThePayList() {
        // A new user starts without coins, so even gift one cannot be paid.
        Wait.newUser("pw1234");

        LiveDetailActivity a = room("L1002", "", "2", 2, "李华");
        sendGift(a, R.id.ll_item_one);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你的账户牛宝不足，请充值。", shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posts, so the pay list has been started when the next
        // intent is read.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GetPayListActivity.class.getName(), next.getComponent().getClassName());
    }
}
