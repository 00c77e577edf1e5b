/*
 * Tests Tab3Activity, a pager of ZmFragment idea lists. It checks the first page's count and load
 * more, sorting from the menu, a type tab that filters by stype, and a row's buy button and
 * teacher name. shown() polls the fragment manager for the page that is visible, resumed and
 * non-empty. The other helpers read the list's unwrapped adapter.
 */
package com.fm1031.app.anbz;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.fm1031.app.act.member.Login;
import com.fm1031.app.anbz.base.ZmFragment;
import com.fm1031.app.anbz.model.IdeaModel;
import com.fm1031.app.anbz.teacher.TeacherDetailActivity;
import com.ixsalix.app.R;
import com.ixsalix.app.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Tab3Test {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    /** The pager's page the user sees, once its list has loaded. */
    public static ZmFragment shown(Tab3Activity a) {
        ZmFragment[] f = new ZmFragment[1];
        Wait.until("list shown", () -> {
            for (Fragment x : a.getSupportFragmentManager().getFragments())
                if (x.getUserVisibleHint() && x.isResumed() && count((ZmFragment) x) > 0) f[0] = (ZmFragment) x;
            return f[0] != null;
        });
        return f[0];
    }

    public static ListAdapter adapter(ZmFragment f) {
        ListAdapter ad = f.mListView.getAdapter();
        // A list with headers wraps its adapter in HeaderViewListAdapter; unwrapping keeps indexes
        // free of header rows.
        return ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
    }

    static int count(ZmFragment f) {
        return adapter(f).getCount();
    }

    public static View row(ZmFragment f, int i) {
        // Builds a fresh row with no convert view, so it shows the current item even before the
        // list lays out.
        return adapter(f).getView(i, null, f.mListView);
    }

    static IdeaModel item(ZmFragment f, int i) {
        return (IdeaModel) adapter(f).getItem(i);
    }

    @Test
    public void ideasForSaleByTypeAndSortLoadMoreAndBuyingAsksLogin() {
        Tab3Activity a = Robolectric.buildActivity(Tab3Activity.class).setup().get();
        ZmFragment all = shown(a);
        assertEquals(10, count(all));
        // Calls the fragment's load-more directly instead of scrolling; the count passes 10 when
        // page 2 arrives.
        all.onLoadMore();
        Wait.until("page 2", () -> count(all) > 10);

        a.findViewById(R.id.nav_right_btn).performClick();
        ViewGroup menu = (ViewGroup) ((ViewGroup) a.findViewById(R.id.ddm_tab2)).getChildAt(1);
        menu.getChildAt(4).performClick(); // 三级: level 3 teachers' ideas first
        Wait.until("sorted", () -> item(all, 0).tlevel == 3);

        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(2);
        ZmFragment futures = shown(a);
        // The tab at index 2 lists only ideas with stype 2.
        for (int i = 0; i < count(futures); i++) assertEquals(2, item(futures, i).stype);

        // No login in this test, so buying starts Login; the teacher name opens the teacher's
        // detail with that item's teacher id.
        row(futures, 0).findViewById(R.id.idea_buy_btn).performClick();
        assertEquals(Login.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        row(futures, 0).findViewById(R.id.teacher_name_tv).performClick();
        Intent t = shadowOf(a).getNextStartedActivity();
        assertEquals(TeacherDetailActivity.class.getName(), t.getComponent().getClassName());
        assertEquals(item(futures, 0).teacherid, t.getStringExtra("extra_teacher_id"));
    }
}
