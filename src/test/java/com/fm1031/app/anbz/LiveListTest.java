/*
 * Tests Tab2's live room lists against the local server. Tab2 is a pager with one
 * TeacherLiveListFragment per tab. The tests check per-tab counts, sorting from the action bar
 * menu, paging on scroll, following a teacher, the empty tab's link, and opening a room from a row
 * or from the title. page() reuses one Tab2Activity within a test and waits for the chosen page's
 * first answer. count() and item() read the adapter that HeaderViewListAdapter wraps, so header
 * rows do not shift positions.
 */
package com.fm1031.app.anbz;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fm1031.app.anbz.act.SimpleNewsListActivity;
import com.fm1031.app.anbz.live.LiveDetailActivity;
import com.fm1031.app.anbz.live.TeacherLiveListFragment;
import com.fm1031.app.anbz.model.LivePlayOption;
import com.fm1031.app.anbz.model.TeacherLiveModel;
import com.fm1031.app.anbz.model.TeacherModel;
import com.ixsalix.app.R;
import com.ixsalix.app.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import localserver.LocalServer;

import static com.ixsalix.app.Views.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveListTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    /**
     * Built lazily by page(). JUnit makes a new instance for each test, so it is null at the start
     * of every test.
     */
    private Tab2Activity tab2;

    /** Opens Tab2 on the given tab and waits until that page's first answer is shown. */
    private TeacherLiveListFragment page(int tab) {
        if (tab2 == null) tab2 = Robolectric.buildActivity(Tab2Activity.class).setup().get();
        tab2.mPager.setCurrentItem(tab);
        // A one-element array lets the polling lambda hand out the fragment it found.
        final TeacherLiveListFragment[] f = new TeacherLiveListFragment[1];
        Wait.until("live list " + tab, () -> {
            // The adapter keeps created pages by position; the entry stays null until the pager
            // has built that page.
            f[0] = ((Tab2Activity.TabAdapter) tab2.mPager.getAdapter()).getmPageReferenceMap().get(tab);
            // Loaded means the loading background is hidden, or it is shown with its first child
            // hidden. The empty tab shows that second state, with its message in child 1.
            return f[0] != null && f[0].mLoadingBkg != null && (f[0].mLoadingBkg.getVisibility() != View.VISIBLE
                    || f[0].mLoadingBkg.getChildAt(0).getVisibility() != View.VISIBLE);
        });
        return f[0];
    }

    private static int count(TeacherLiveListFragment f) {
        return ((HeaderViewListAdapter) f.mListView.getAdapter()).getWrappedAdapter().getCount();
    }

    private static TeacherLiveModel item(TeacherLiveListFragment f, int i) {
        return (TeacherLiveModel) ((HeaderViewListAdapter) f.mListView.getAdapter()).getWrappedAdapter().getItem(i);
    }

    @Test
    public void listsRoomsPerTabAndSort() {
        TeacherLiveListFragment all = page(0);
        // The first page holds 10 rooms, and the first room's teacher has level 1.
        assertEquals(10, count(all));
        assertEquals(1, item(all, 0).tlevel);
        TeacherLiveListFragment futures = page(2);
        assertEquals(1, count(futures));
        assertEquals("李华", item(futures, 0).teachername);

        // The drop-down's second child holds the sort options; option 4 puts level 3 first, so the
        // first item turns level 3 once the reload lands.
        tab2.findViewById(R.id.action_bar_menu).performClick();
        ViewGroup menu = (ViewGroup) ((ViewGroup) tab2.findViewById(R.id.ddm_tab2)).getChildAt(1);
        menu.getChildAt(4).performClick();
        Wait.until("sorted by level 3", () -> item(all, 0).tlevel == 3);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        TeacherLiveListFragment all = page(0);
        ListView lv = all.mListView;
        // Selecting the last row lets the list ask for more. 100 ms of looper time runs the scroll
        // callbacks, and page 2 adds one room, 10 to 11.
        lv.setSelection(count(all) - 1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Wait.until("page 2", () -> count(all) == 11);
    }

    @Test
    public void followsATeacher() {
        Wait.login();
        TeacherLiveListFragment all = page(0);
        // Finds that teacher's row by name; it starts unfollowed (0).
        int row = 0;
        while (!"赵强".equals(item(all, row).teachername)) row++;
        assertEquals(0, item(all, row).isattention);
        ListAdapter a = all.mListView.getAdapter();
        // getView builds the row outside the list, but its button still acts on the list. After
        // the success toast the list reloads and shows the follow as 1.
        a.getView(row, null, all.mListView).findViewById(R.id.love_btn_tv).performClick();
        Wait.until("followed", () -> "关注成功".equals(toastText()));
        final int r = row;
        Wait.until("reloaded", () -> item(all, r).isattention == 1);
    }

    @Test
    public void emptyTabLinksToTheNewsList() {
        // Tab 3 has no rooms. The loading background stays as the empty state with its message,
        // and tapping it starts the news list.
        TeacherLiveListFragment oil = page(3);
        assertEquals(0, count(oil));
        assertEquals(View.VISIBLE, oil.mLoadingBkg.getVisibility());
        assertTrue(((TextView) oil.mLoadingBkg.getChildAt(1)).getText().toString().endsWith("去看个漫画消遣下吧！"));
        oil.mLoadingBkg.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SimpleNewsListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aRoomOpensTheLiveRoom() {
        TeacherLiveListFragment all = page(0);
        ListView lv = all.mListView;
        // Clicking position 0 with no view starts the live room, passing the room's play option
        // and teacher as serializable extras.
        lv.performItemClick(null, 0, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveDetailActivity.class.getName(), next.getComponent().getClassName());
        LivePlayOption o = (LivePlayOption) next.getSerializableExtra(LiveDetailActivity.EXTRA_LIVE_OPTION_MODEL);
        TeacherModel t = (TeacherModel) next.getSerializableExtra(LiveDetailActivity.EXTRA_TEACHER_MODEL);
        assertEquals("L1001", o.liveId);
        assertEquals("1", t.teacherid);
        assertEquals("王明", t.teachername);
    }

    @Test
    public void theTitleOpensALiveRoomThatRefusesAnEmptyOption() {
        // The title starts a live room whose intent is then really launched. With no usable play
        // option, it finishes at once and shows a toast.
        Robolectric.buildActivity(Tab2Activity.class).setup().get().findViewById(R.id.action_bar_title).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LiveDetailActivity room = Robolectric.buildActivity(LiveDetailActivity.class, next).setup().get();
        assertTrue(room.isFinishing());
        assertEquals("数据异常", toastText());
    }
}
