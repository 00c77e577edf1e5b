/*
 * Robolectric tests of the two news lists against the local server. Each list loads its first
 * page, pages on when scrolled to the last row, and opens the tapped row in the matching screen
 * with that row's id or URL. loadMore and row both add the list's header count, because ListView
 * positions include headers while the counts compared here are data rows.
 */
package com.fm1031.app.anbz.act;

import android.content.Intent;
import android.widget.ListView;

import com.fm1031.app.activity.web.InfoDetail;
import com.fm1031.app.activity.web.RichWebActivity;
import com.fm1031.app.anbz.model.NbzNewModel;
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

import static com.ixsalix.app.Views.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    /** Scrolls to the last row, as the user does, and waits until the next page has been added. */
    static void loadMore(ListView lv, int expected) {
        // Header count plus rows minus one is the last data row; for example, 0 headers and 12
        // rows selects position 11.
        lv.setSelection(lv.getHeaderViewsCount() + rows(lv) - 1);
        Wait.until("next page", () -> {
            // Each poll idles the main looper for 20 ms so responses and scroll callbacks posted
            // to it get to run.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return rows(lv) == expected;
        });
    }

    static NbzNewModel row(ListView lv, int i) {
        return (NbzNewModel) lv.getAdapter().getItem(lv.getHeaderViewsCount() + i);
    }

    @Test
    public void simpleNewsPagesOnAndOpensItsPage() {
        SimpleNewsListActivity a = Robolectric.buildActivity(SimpleNewsListActivity.class).setup().get();
        Wait.until("first page", () -> rows(a.mListView) == 12);
        loadMore(a.mListView, 13);
        // Header count plus 12 is the 13th row, the one the second page added.
        shadowOf(a.mListView).performItemClick(a.mListView.getHeaderViewsCount() + 12);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RichWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(row(a.mListView, 12).id, next.getStringExtra("id"));
        // startsWith rather than equals, because the started URL may carry more than the row's own
        // url.
        assertTrue(next.getStringExtra("cur_url").startsWith(row(a.mListView, 12).url));
    }

    @Test
    public void goldNewsPagesOnAndOpensNewsOrMessage() {
        GoldNewsListActivity a = Robolectric.buildActivity(GoldNewsListActivity.class).setup().get();
        ListView lv = (ListView) a.findViewById(R.id.lv_listview);
        Wait.until("first page", () -> rows(lv) == 10);
        loadMore(lv, 13);
        shadowOf(lv).performItemClick(lv.getHeaderViewsCount());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RichWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(row(lv, 0).url, next.getStringExtra("cur_url"));

        // The radio button switches the same ListView to the message list, which is expected to
        // hold 4 rows.
        a.findViewById(R.id.gold_simple_text_rb).performClick();
        Wait.until("messages", () -> rows(lv) == 4);
        shadowOf(lv).performItemClick(lv.getHeaderViewsCount());
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(InfoDetail.class.getName(), next.getComponent().getClassName());
        assertEquals(row(lv, 0).id, next.getStringExtra("id"));
        // Messages open InfoDetail with info type 1. The default of 0 makes a missing extra fail
        // the check.
        assertEquals(1, next.getIntExtra("extra_info_type", 0));
    }
}
