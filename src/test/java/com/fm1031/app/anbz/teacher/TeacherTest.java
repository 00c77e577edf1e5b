/*
 * Robolectric tests of the teacher detail page and its tab fragments, plus helpers other test
 * classes use. start() opens TeacherDetailActivity for a teacher id and waits until the column
 * section is visible, the sign the teacher has loaded; fragment() finds the first fragment of a
 * type in the support fragment manager; hosted() puts a single fragment into a bare
 * FragmentActivity so a tab can be tested alone. Follow checks reopen the page so each state is
 * read back from a fresh load, and the recreate tests look fragments up again because recreation
 * replaces them.
 */
package com.fm1031.app.anbz.teacher;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.fm1031.app.act.member.Login;
import com.fm1031.app.activity.web.RichWebActivity;
import com.fm1031.app.anbz.audio.AudioTest;
import com.fm1031.app.util.request.RequestFactory;
import com.ixsalix.app.R;
import com.ixsalix.app.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import localserver.LocalServer;

import static com.ixsalix.app.Views.rows;
import static com.ixsalix.app.Views.text;
import static com.ixsalix.app.Views.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeacherTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    static ActivityController<TeacherDetailActivity> start(String tid) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TeacherDetailActivity.class)
                .putExtra(TeacherDetailActivity.EXTRA_TEACHER_ID, tid);
        ActivityController<TeacherDetailActivity> c = Robolectric.buildActivity(TeacherDetailActivity.class, i).setup();
        // Polls because the teacher's details arrive after setup() returns.
        Wait.until("teacher " + tid, () -> c.get().teacherColumnLl.getVisibility() == View.VISIBLE);
        return c;
    }

    static TeacherDetailActivity open(String tid) {
        return start(tid).get();
    }

    public static <T extends Fragment> T fragment(FragmentActivity a, Class<T> c) {
        // Returns the first match; an AssertionError makes a missing fragment show as a test
        // failure rather than a null dereference later.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return c.cast(f);
        throw new AssertionError("no " + c.getSimpleName());
    }

    @Test
    public void profileFollowsAndUnfollows() {
        Wait.newUser("pw123456");
        TeacherDetailActivity a = open("3");
        assertEquals("张伟", a.teachNameTv.getText().toString());
        assertEquals("关注", a.loveBtnTv.getText().toString());
        a.loveBtn.performClick();
        Wait.until("followed", () -> "取消关注".equals(a.loveBtnTv.getText().toString()));
        assertEquals("关注成功", toastText());
        // A new page for the same teacher must show the followed state, so it comes from the
        // server and not only from this button.
        assertEquals("取消关注", open("3").loveBtnTv.getText().toString());
        a.loveBtn.performClick();
        Wait.until("unfollowed", () -> "关注".equals(a.loveBtnTv.getText().toString()));
        assertEquals("取消关注成功", toastText());
        assertEquals("关注", open("3").loveBtnTv.getText().toString());
    }

    @Test
    public void followWhenLoggedOutOpensLogin() {
        // No login is made here, so the follow click goes to the login screen instead of a
        // request.
        TeacherDetailActivity a = open("3");
        a.loveBtn.performClick();
        assertEquals(Login.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabsShowQaBlogsAndWarRings() {
        TeacherDetailActivity a = open("1");
        // Teacher 1 has three tabs; teacher 4, without a live room, has two in
        // teacherWithoutLiveHasNoQaTab.
        assertEquals(3, a.mPager.getAdapter().getCount());
        TeacherQaHistoryListFragment qa = fragment(a, TeacherQaHistoryListFragment.class);
        Wait.until("questions", () -> rows(qa.mListView) == 2);

        TeacherWarChartFragment war = fragment(a, TeacherWarChartFragment.class);
        Wait.until("war", () -> war.warMainCv.getVisibility() == View.VISIBLE);
        assertEquals("82", war.successRateTv.getText().toString());
        assertEquals("3", war.weekIncomeRateTv.getText().toString());
        assertEquals("12", war.monthIncomeRateTv.getText().toString());

        a.mPager.setCurrentItem(1);
        TeacherBlogListFragment blogs = fragment(a, TeacherBlogListFragment.class);
        Wait.until("blogs", () -> rows(blogs.mListView) == 2);
        ListView lv = blogs.mListView;
        // The list has no header here, so position 0 is the first blog; the row view is built only
        // to pass to the click.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(RichWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.app.example:8888/page/blogs/1", web.getStringExtra(RichWebActivity.WEB_URL_STR_INDEX));
    }

    @Test
    public void tabsKeepTheTeacherWhenRecreated() {
        ActivityController<TeacherDetailActivity> c = start("1");
        TeacherWarChartFragment before = fragment(c.get(), TeacherWarChartFragment.class);
        Wait.until("war", () -> before.warMainCv.getVisibility() == View.VISIBLE);
        // Rebuilds the activity and its fragments; the references taken before are stale, so
        // everything below is looked up on c.get() again.
        c.recreate();
        TeacherDetailActivity a = c.get();
        Wait.until("teacher again", () -> a.teacherColumnLl.getVisibility() == View.VISIBLE);
        TeacherQaHistoryListFragment qa = fragment(a, TeacherQaHistoryListFragment.class);
        Wait.until("questions again", () -> rows(qa.mListView) == 2);
        TeacherWarChartFragment war = fragment(a, TeacherWarChartFragment.class);
        Wait.until("war again", () -> war.warMainCv.getVisibility() == View.VISIBLE);
        assertEquals("82", war.successRateTv.getText().toString());
        a.mPager.setCurrentItem(1);
        TeacherBlogListFragment blogs = fragment(a, TeacherBlogListFragment.class);
        Wait.until("blogs again", () -> rows(blogs.mListView) == 2);
    }

    @Test
    public void teacherWithoutLiveHasNoQaTab() {
        TeacherDetailActivity a = open("4");
        assertEquals(2, a.mPager.getAdapter().getCount());
        assertEquals("博文", a.mPager.getAdapter().getPageTitle(0));
    }

    public static ActivityController<FragmentActivity> hosted(Fragment f) {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the fragment before this returns, so its view and first request
        // already exist.
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return c;
    }

    static FragmentActivity host(Fragment f) {
        return hosted(f).get();
    }

    /** Opens the page alone and leaves it before its answer comes back. */
    private static void leaveBeforeTheAnswer(Fragment f) {
        // Destroys the host at once, while the page's request is still outstanding.
        hosted(f).destroy();
        // asked after the page's request, so its answer has come back by this one's
        assertTrue(Wait.answer(RequestFactory.Teacher.getTeacherWar("1")).isRequestSuccess());
    }

    @Test
    public void pagesLeftBeforeTheirAnswersDropThem() {
        leaveBeforeTheAnswer(TeacherWarChartFragment.newInstance("1"));
        leaveBeforeTheAnswer(TeacherBlogListFragment.newInstance("1"));
        // The war list takes the teacher id as an int, unlike the two pages above.
        leaveBeforeTheAnswer(TeacherWarListFragment.newInstance(1));
    }

    @Test
    public void audioTabListsAudioClips() {
        Wait.newUser("pw123456");
        AudioTest.subscribe("1");
        TeacherAudioListFragment f = TeacherAudioListFragment.newInstance(3);
        host(f);
        // Polls because the subscribed audio list loads asynchronously.
        Wait.until("audio", () -> rows(f.mListView) == 2);
        View row = f.mListView.getAdapter().getView(0, null, f.mListView);
        assertEquals("今日盘前要点", text(row, R.id.teach_des_tv));
        assertEquals("王明", text(row, R.id.tv_teacher_name));
    }

    @Test
    public void warListOpensWarPage() {
        TeacherWarListFragment f = TeacherWarListFragment.newInstance(1);
        FragmentActivity a = host(f);
        Wait.until("war list", () -> rows(f.mListView) == 2);
        ListView lv = f.mListView;
        // Clicks the second war entry; its page address is the one expected on the started intent.
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(RichWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://203.0.113.10/nbz_test/war.html", web.getStringExtra(RichWebActivity.WEB_URL_STR_INDEX));
    }
}
