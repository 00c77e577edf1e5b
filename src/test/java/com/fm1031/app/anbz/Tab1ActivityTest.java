/*
 * Tests the home tab shown inside MainActivity: the banner pager, the feed list and the hot-man
 * grid. The feed mixes teacher rows, news rows and a divider. It also checks the follow button and
 * pull-to-refresh. home() builds MainActivity, takes its current Tab1Activity, waits for the feed
 * and idles the looper so rows are laid out. row() maps an adapter index to the list's child view,
 * allowing for headers and scrolling. pull() plays the gesture and reports the spinner's animation
 * end.
 */
package com.fm1031.app.anbz;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fm1031.app.activity.web.RichWebActivity;
import com.fm1031.app.anbz.adapter.MainNewsAdapter;
import com.fm1031.app.anbz.hotman.HotManMainActivity;
import com.fm1031.app.anbz.live.LiveDetailActivity;
import com.fm1031.app.anbz.model.LivePlayOption;
import com.fm1031.app.util.request.RequestFactory;
import com.ixsalix.app.HostTabs;
import com.ixsalix.app.R;
import com.ixsalix.app.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import localserver.LocalServer;

import static com.ixsalix.app.Views.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostTabs.Host.class, HostTabs.Spec.class, HostTabs.Manager.class})
public class Tab1ActivityTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    // Kept so a test can check which tab MainActivity switched to.
    private MainActivity main;

    /** Opens the app's home tab and waits for the banner and the home list. */
    private Tab1Activity home() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Tab1Activity tab = (Tab1Activity) main.getLocalActivityManager().getCurrentActivity();
        Wait.until("home list", () -> tab.mAdapter.getCount() > 1);
        // 100 ms of looper time lets the list lay out its children, so row() finds them.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return tab;
    }

    /** The list row of the adapter's item i, as the list shows it. */
    private static View row(Tab1Activity tab, int i) {
        // Example: with one header and the first visible position 0, adapter item 0 is child 1.
        int pos = i + tab.mListView.getHeaderViewsCount();
        return tab.mListView.getChildAt(pos - tab.mListView.getFirstVisiblePosition());
    }

    @Test
    public void homeShowsBannerAndFeedAndOpensWhatIsTapped() {
        Tab1Activity tab = home();
        ViewPager banner = tab.findViewById(R.id.adv_vp);
        assertEquals(2, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        assertEquals(RichWebActivity.class.getName(), nextStarted().getComponent().getClassName());

        assertEquals("王明", ((TextView) row(tab, 0).findViewById(R.id.tv_teacher_name)).getText().toString());
        // performItemClick takes a list position, so the header count is added to the adapter
        // index.
        shadowOf(tab.mListView).performItemClick(tab.mListView.getHeaderViewsCount());
        Intent live = nextStarted();
        assertEquals(LiveDetailActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("L1001", ((LivePlayOption) live.getSerializableExtra("extra_live_play_option")).liveId);

        // The feed's last item is a news row; its click passes the notice's id to the web page.
        int news = tab.mAdapter.getCount() - 1;
        assertEquals(MainNewsAdapter.TYPE_NEWS, tab.mAdapter.getItemViewType(news));
        shadowOf(tab.mListView).performItemClick(news + tab.mListView.getHeaderViewsCount());
        Intent web = nextStarted();
        assertEquals(RichWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(tab.mAdapter.getItem(news).notice.id, web.getStringExtra("id"));

        shadowOf((android.widget.GridView) tab.findViewById(R.id.gridview)).performItemClick(1);
        assertEquals(HotManMainActivity.class.getName(), nextStarted().getComponent().getClassName());

        int divider = 0;
        while (tab.mAdapter.getItemViewType(divider) != MainNewsAdapter.TYPE_DIVIDER) divider++;
        shadowOf(tab.mListView).performItemClick(divider + tab.mListView.getHeaderViewsCount());
        assertEquals(Tab2Activity.class, main.getLocalActivityManager().getCurrentActivity().getClass());
    }

    @Test
    public void recycledTeacherRowShowsTheDefaultHeadForATeacherWithoutAvatar() {
        Tab1Activity tab = home();
        // Row 0 is built fresh, then passed as the convert view for row 1, whose avatar was
        // blanked. The reused row must show the default head, not keep row 0's image.
        tab.mAdapter.getItem(1).teacher.avatar = "";
        View recycled = tab.mAdapter.getView(0, null, tab.mListView);
        View v = tab.mAdapter.getView(1, recycled, tab.mListView);
        // The drawee controller names the image it asked for.
        String shown = String.valueOf(((SimpleDraweeView) v.findViewById(R.id.sdv_teacher_avatar)).getController());
        assertTrue(shown, shown.contains("uri=res:///" + R.drawable.default_head));
    }

    @Test
    public void followHidesTheButtonAndPullToRefreshReloads() {
        Wait.login();
        Tab1Activity tab = home();
        View follow = row(tab, 0).findViewById(R.id.love_btn_tv);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        Wait.until("followed", () -> row(tab, 0).findViewById(R.id.love_btn_tv).getVisibility() == View.GONE);

        // Wait.answer is given an orderTeacher request for teacher "1" with 0 before the refresh,
        // and the reloaded row must show the follow button again.
        Wait.answer(RequestFactory.Teacher.orderTeacher("1", 0));
        pull(tab.mSwipeRefresh);
        Wait.until("refreshed", () -> row(tab, 0).findViewById(R.id.love_btn_tv).getVisibility() == View.VISIBLE);
    }

    /**
     * The user's pull-down gesture on a pull-to-refresh layout. Its spinner tells the layout to refresh when its
     * animation ends, which a device reports as it draws the spinner; Robolectric draws nothing, so that end is
     * reported here once the animation has run.
     */
    private static void pull(ViewGroup layout) {
        // Every event shares down time t. The moves step 30 px at a time from y = 10 to 600, each
        // event later than the last, and end with the lift at 600.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 600; y += 30) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 600, 0));
        // A second of looper time lets the spinner's animation run before its end is reported.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View spinner = layout.getChildAt(i);
            // The spinner is found by its class's simple name and its end callback is called
            // through reflection.
            if (spinner.getClass().getSimpleName().equals("CircleImageView")) ReflectionHelpers.callInstanceMethod(spinner, "onAnimationEnd");
        }
    }
}
