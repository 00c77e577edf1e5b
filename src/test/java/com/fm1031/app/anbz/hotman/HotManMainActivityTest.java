/*
 * Robolectric tests of the hot teachers and hot articles pages against the local server. They
 * cover the first page and paging, sorting through the dropdown, and following a teacher and
 * opening a row. They also check that rows survive a refresh that fails while the server is
 * stopped, and that the article sort survives recreation. shown finds the visible list fragment
 * once it has rows, rows unwraps its data adapter, and sortBy drives the dropdown the way a user
 * does.
 */
package com.fm1031.app.anbz.hotman;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fm1031.app.activity.web.RichWebActivity;
import com.fm1031.app.anbz.base.ZmFragment;
import com.fm1031.app.anbz.model.HotArticleModel;
import com.fm1031.app.anbz.model.HotTeacherModel;
import com.fm1031.app.anbz.teacher.TeacherDetailActivity;
import com.fm1031.app.anbz.teacher.TeacherTest;
import com.fm1031.app.util.request.RequestFactory;
import com.ixsalix.app.R;
import com.ixsalix.app.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import localserver.LocalServer;

import static com.ixsalix.app.Views.nextStarted;
import static com.ixsalix.app.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotManMainActivityTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    /** The list page the user sees, once it has rows. */
    private static ZmFragment shown(HotManMainActivity a, Class<? extends ZmFragment> type) {
        // A one-element array lets the lambda record what it finds, since a captured local must be
        // effectively final.
        ZmFragment[] f = new ZmFragment[1];
        Wait.until("list shown", () -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            // The fragment manager may hold several pages of the same type. Only one with the
            // user-visible hint and at least one row is taken, and the last such match wins.
            for (Fragment x : a.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(x) && x.getUserVisibleHint() && rows((ZmFragment) x).getCount() > 0) f[0] = (ZmFragment) x;
            }
            return f[0] != null;
        });
        return f[0];
    }

    private static BaseAdapter rows(ZmFragment list) {
        // Assumes the ListView's adapter is a HeaderViewListAdapter and returns the adapter it
        // wraps, so counts and items cover data rows only.
        return (BaseAdapter) ((HeaderViewListAdapter) list.mListView.getAdapter()).getWrappedAdapter();
    }

    /** Opens the sort dropdown and picks an entry, as the user does. */
    private static void sortBy(HotManMainActivity a, String entry) {
        a.findViewById(R.id.nav_right_btn).performClick();
        // The dropdown's entries are the children of the second child of ddm_tab2, and every
        // TextView whose text equals entry is clicked.
        ViewGroup list = (ViewGroup) ((ViewGroup) a.findViewById(R.id.ddm_tab2)).getChildAt(1);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (v instanceof TextView && entry.equals(((TextView) v).getText().toString())) v.performClick();
        }
    }

    @Test
    public void teachersPageSortFollowAndOpen() {
        Wait.login();
        HotManMainActivity a = Robolectric.buildActivity(HotManMainActivity.class).setup().get();
        ZmFragment list = shown(a, HotManListFragment.class);
        assertEquals(10, rows(list).getCount());
        assertEquals(1, ((HotTeacherModel) rows(list).getItem(0)).tlevel);
        // Selecting row 9, the last of the 10, is expected to load the next page.
        list.mListView.setSelection(9);
        Wait.until("next page", () -> rows(list).getCount() > 10);

        sortBy(a, "二级");
        Wait.until("sorted by level 2", () -> ((HotTeacherModel) rows(list).getItem(0)).tlevel == 2);

        // Walks to the first teacher not yet followed. The sorted list must hold one, or getItem
        // runs past the end.
        int row = 0;
        while (((HotTeacherModel) rows(list).getItem(row)).isattention == 1) row++;
        HotTeacherModel teacher = (HotTeacherModel) rows(list).getItem(row);
        try {
            View follow = rows(list).getView(row, null, list.mListView).findViewById(R.id.love_btn_tv);
            follow.performClick();
            int at = row;
            Wait.until("followed", () -> ((HotTeacherModel) rows(list).getItem(at)).isattention == 1);
            assertEquals("已关注", ((TextView) rows(list).getView(at, null, list.mListView)
                    .findViewById(R.id.love_btn_tv)).getText().toString());
        } finally {
            // Unfollows on the server even when the assertions above fail, so later runs find the
            // teacher unfollowed again.
            Wait.answer(RequestFactory.Teacher.orderTeacher(teacher.teacherid, 0));
        }

        // The data row index is passed as the ListView position, with no header offset added.
        shadowOf(list.mListView).performItemClick(row);
        Intent detail = nextStarted();
        assertEquals(TeacherDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(teacher.teacherid, detail.getStringExtra("extra_teacher_id"));
    }

    @Test
    public void articlesSortAndOpen() {
        HotManMainActivity a = Robolectric.buildActivity(HotManMainActivity.class).setup().get();
        a.findViewById(R.id.hot_article_rb).performClick();
        ZmFragment list = shown(a, HotArticleListFragment.class);
        assertEquals(1, ((HotArticleModel) rows(list).getItem(0)).tlevel);
        sortBy(a, "二级");
        Wait.until("sorted by level 2", () -> ((HotArticleModel) rows(list).getItem(0)).tlevel == 2);

        HotArticleModel article = (HotArticleModel) rows(list).getItem(0);
        shadowOf(list.mListView).performItemClick(0);
        Intent web = nextStarted();
        assertEquals(RichWebActivity.class.getName(), web.getComponent().getClassName());
        // startsWith, because the started URL may extend the article's link.
        assertTrue(web.getStringExtra(RichWebActivity.WEB_URL_STR_INDEX).startsWith(article.link));
    }

    /** The list's load-more footer when it offers a retry, else null. */
    private static View retryFooter(ZmFragment list) {
        ListAdapter rows = list.mListView.getAdapter();
        // The last adapter position is the load-more footer, and withText yields null unless that
        // view carries the retry text.
        return withText(rows.getView(rows.getCount() - 1, null, list.mListView), "加载失败，点击重试");
    }

    /** Pulls the list to refresh while the server cannot be reached, then brings the server back. */
    private static void refreshWhileOffline(ZmFragment list) {
        // The server is restarted in finally, so a failed wait does not leave later tests without
        // it.
        LocalServer.get().stop();
        try {
            list.onRefresh();
            Wait.until("refresh failed", () -> retryFooter(list) != null);
        } finally {
            LocalServer.start();
        }
    }

    @Test
    public void failedRefreshKeepsTheRowsShownAndTheNextPage() {
        HotManMainActivity a = Robolectric.buildActivity(HotManMainActivity.class).setup().get();
        ZmFragment teachers = shown(a, HotManListFragment.class);
        assertEquals(10, rows(teachers).getCount());
        refreshWhileOffline(teachers);
        // The failed refresh keeps the 10 rows and hides the loading background. Clicking the
        // footer's parent retries and loads the next page: 10 + 2 = 12 rows.
        assertEquals(View.GONE, teachers.mLoadingBkg.getVisibility());
        ((View) retryFooter(teachers).getParent()).performClick();
        Wait.until("next page", () -> rows(teachers).getCount() > 10);
        assertEquals(12, rows(teachers).getCount());

        a.findViewById(R.id.hot_article_rb).performClick();
        ZmFragment articles = shown(a, HotArticleListFragment.class);
        refreshWhileOffline(articles);
        assertEquals(View.GONE, articles.mLoadingBkg.getVisibility());
        // The article page likewise keeps its 3 rows after a failed refresh.
        assertEquals(3, rows(articles).getCount());
    }

    @Test
    public void articleListKeepsItsSortWhenRecreated() {
        // newInstance(0, 2) hosts the article list with sort level 2. After recreate the fragment
        // is looked up again and must still load level-2 articles first.
        ActivityController<FragmentActivity> c = TeacherTest.hosted(HotArticleListFragment.newInstance(0, 2));
        c.recreate();
        ZmFragment list = TeacherTest.fragment(c.get(), HotArticleListFragment.class);
        Wait.until("articles", () -> rows(list).getCount() > 0);
        assertEquals(2, ((HotArticleModel) rows(list).getItem(0)).tlevel);
    }
}
