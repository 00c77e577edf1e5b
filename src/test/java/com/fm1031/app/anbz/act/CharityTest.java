/*
 * Robolectric tests of the charity list and detail screens against the local server. The detail
 * helper builds a detail screen for an id and returns only once it has loaded, which the praise
 * and reply tests need before they tap anything. The tests cover the banner and paging on the
 * list, and a praise that counts once per user across reloads. They also check taps on a detail
 * that failed to load, and a reply written in a second screen whose result is fed back to the
 * detail.
 */
package com.fm1031.app.anbz.act;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalix.app.R;
import com.ixsalix.app.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import localserver.LocalServer;

import static com.ixsalix.app.Views.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CharityTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    private static CharityDetailActivity detail(String id) {
        CharityDetailActivity a = Robolectric.buildActivity(CharityDetailActivity.class,
                new Intent().putExtra("extra_charity_id", id)).setup().get();
        // Waits for both a non-empty title and a hidden loading background, so callers always get
        // a detail whose counts and list are filled.
        Wait.until("detail", () -> ((TextView) a.findViewById(R.id.charity_title_tv)).length() > 0
                && a.mLoadingBkg.getVisibility() != View.VISIBLE);
        return a;
    }

    @Test
    public void listShowsBannerPagesOnAndOpensDetail() {
        CharityListActivity a = Robolectric.buildActivity(CharityListActivity.class).setup().get();
        // The first page holds 10 rows, and the banner pager is expected to hold a single page.
        Wait.until("first page", () -> a.mAdapter.getCount() == 10);
        assertEquals(1, ((ViewPager) a.findViewById(R.id.adv_vp)).getAdapter().getCount());
        // Selecting the second-to-last row scrolls near the end, which is expected to load the
        // next page. Each poll idles the main looper for 20 ms so posted callbacks run, taking the
        // count from 10 to 12.
        a.mListView.setSelection(a.mListView.getCount() - 2);
        Wait.until("second page", () -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return a.mAdapter.getCount() == 12;
        });
        // Header count plus 1 is the second data row, whose charity id is expected to be 2.
        shadowOf(a.mListView).performItemClick(a.mListView.getHeaderViewsCount() + 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CharityDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("extra_charity_id"));
    }

    @Test
    public void praiseIsCountedOnce() {
        Wait.login();
        CharityDetailActivity a = detail("1");
        assertEquals(2, ((ViewPager) a.findViewById(R.id.adv_vp)).getAdapter().getCount());
        int before = Integer.parseInt(a.countLoveTv.getText().toString());
        a.countLoveTv.performClick();
        Wait.until("praised", () -> "点赞成功".equals(toastText()));
        assertEquals(String.valueOf(before + 1), a.countLoveTv.getText().toString());

        // A fresh detail for the same id reloads the count from the server, so it already shows
        // before + 1. The second tap is refused with a toast and leaves the count unchanged.
        CharityDetailActivity again = detail("1");
        assertEquals(String.valueOf(before + 1), again.countLoveTv.getText().toString());
        again.countLoveTv.performClick();
        assertEquals("你已经点赞", toastText());
        assertEquals(String.valueOf(before + 1), again.countLoveTv.getText().toString());
    }

    @Test
    public void praiseAndReplyWaitForADetailThatFailedToLoad() {
        // Id 99 has no charity on the local server, so loading ends with the error toast instead
        // of a title.
        CharityDetailActivity a = Robolectric.buildActivity(CharityDetailActivity.class,
                new Intent().putExtra("extra_charity_id", "99")).setup().get();
        Wait.until("detail failed", () -> "活动不存在".equals(toastText()));
        // With no detail loaded, praise and reply only repeat that toast, and no reply screen is
        // started for a result.
        a.countLoveTv.performClick();
        a.countReplyTv.performClick();
        assertEquals("活动不存在", toastText());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    @Test
    public void replyWrittenIsPostedAndListed() {
        Wait.login();
        CharityDetailActivity a = detail("6");
        int before = a.mAdapter.getCount();
        a.countReplyTv.performClick();
        // The reply screen is built from the exact intent the detail asked for, and its result is
        // later delivered back under that same intent.
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        PubCharityReplyActivity pub = Robolectric.buildActivity(PubCharityReplyActivity.class, asked).setup().get();
        // Submitting empty text is rejected with a toast and leaves the screen open. Once text is
        // set, the same submit finishes it.
        pub.findViewById(R.id.submit_btn).performClick();
        assertEquals("输入内容能为空", toastText());
        assertFalse(pub.isFinishing());
        ((EditText) pub.findViewById(R.id.feedback_et)).setText("一起加油");
        pub.findViewById(R.id.submit_btn).performClick();
        assertTrue(pub.isFinishing());
        // receiveResult hands the reply screen's result to the detail as if that screen had
        // returned, which makes the detail post the reply.
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, shadowOf(pub).getResultIntent());
        Wait.until("reply posted", () -> "评论成功".equals(toastText()));
        assertEquals("1", a.countReplyTv.getText().toString());

        // After a refresh the list is expected to grow by one, with the new reply at the top.
        a.onRefresh();
        Wait.until("reply listed", () -> a.mAdapter.getCount() == before + 1);
        assertEquals("一起加油", ((com.fm1031.app.anbz.model.CharityReplyModel) a.mAdapter.getItem(0)).content);
    }
}
