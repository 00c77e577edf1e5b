/*
 * Robolectric tests of the signed-in user's own lists: ideas, follows, notices, questions and
 * charities, each opening its detail screen. login() runs before every test. open() builds the
 * given activity, finds R.id.lv_listview, waits for a data row, and hands the activity back
 * through a one-element array since the method already returns the list. item() and clickFirst()
 * shift by the header count so that index 0 always means the first data row.
 */
package com.fm1031.app.anbz.my;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.fm1031.app.activity.web.RichWebActivity;
import com.fm1031.app.anbz.act.CharityDetailActivity;
import com.fm1031.app.anbz.idea.IdeaDetailActivity;
import com.fm1031.app.anbz.model.CharityListModel;
import com.fm1031.app.anbz.model.HotTeacherModel;
import com.fm1031.app.anbz.model.IdeaModel;
import com.fm1031.app.anbz.model.NbzNoticeModel;
import com.fm1031.app.anbz.model.QaHistoryModel;
import com.fm1031.app.anbz.teacher.TeacherDetailActivity;
import com.fm1031.app.util.request.RequestFactory;
import com.ixsalix.app.R;
import com.ixsalix.app.Wait;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.ixsalix.app.Views.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyListsTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Before
    public void login() {
        Wait.login();
    }

    private static <T extends Activity> ListView open(Class<T> cls, Activity[] out) {
        out[0] = Robolectric.buildActivity(cls).setup().get();
        ListView lv = (ListView) out[0].findViewById(R.id.lv_listview);
        // Needs more entries than headers plus footers; with one of each, it waits for a count of
        // 3, one data row.
        Wait.until(cls.getSimpleName() + " list", () -> lv.getAdapter().getCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount());
        return lv;
    }

    private static Object item(ListView lv, int i) {
        // Adapter positions include header views, so the index is shifted past them.
        return lv.getAdapter().getItem(lv.getHeaderViewsCount() + i);
    }

    private static Intent clickFirst(ListView lv, Activity a) {
        // Clicking at the header count clicks the first data row; the intent it starts is read
        // from the activity's shadow.
        shadowOf(lv).performItemClick(lv.getHeaderViewsCount());
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void myIdeasListBoughtIdeaAndOpenIt() {
        // Buys idea 6 first, so it is the entry the bought-ideas list is expected to show.
        Wait.answer(RequestFactory.Idea.buyIdea("6"));
        Activity[] a = new Activity[1];
        ListView lv = open(MyIdeaListActivity.class, a);
        assertEquals("6", ((IdeaModel) item(lv, 0)).sbid);
        // Child views of the list begin with its headers, so the same offset picks the first data
        // row's view.
        lv.getChildAt(lv.getHeaderViewsCount()).findViewById(R.id.idea_view_btn).performClick();
        Intent next = shadowOf(a[0]).getNextStartedActivity();
        assertEquals(IdeaDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6", next.getStringExtra("extra_idea_id"));
    }

    @Test
    public void myFollowsOpenTheTeacher() {
        Activity[] a = new Activity[1];
        ListView lv = open(MyLoveListActivity.class, a);
        Intent next = clickFirst(lv, a[0]);
        assertEquals(TeacherDetailActivity.class.getName(), next.getComponent().getClassName());
        // Compares against the list's own item, so the test does not depend on which teacher comes
        // first.
        assertEquals(((HotTeacherModel) item(lv, 0)).teacherid, next.getStringExtra("extra_teacher_id"));
    }

    @Test
    public void myNoticesOpenTheirPage() {
        Activity[] a = new Activity[1];
        ListView lv = open(MyNoticeListActivity.class, a);
        Intent next = clickFirst(lv, a[0]);
        assertEquals(RichWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(((NbzNoticeModel) item(lv, 0)).linkurl, next.getStringExtra("cur_url"));
    }

    @Test
    public void myQuestionsListTheirAnswers() {
        Activity[] a = new Activity[1];
        ListView lv = open(MyFaqsListActivity.class, a);
        assertEquals(2, rows(lv));
        assertEquals("估值低，可分批布局。", ((QaHistoryModel) item(lv, 0)).response);
    }

    @Test
    public void myCharitiesOpenTheDetail() {
        Activity[] a = new Activity[1];
        ListView lv = open(MyCharityListActivity.class, a);
        Intent next = clickFirst(lv, a[0]);
        assertEquals(CharityDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(((CharityListModel) item(lv, 0)).id, next.getStringExtra("extra_charity_id"));
    }
}
