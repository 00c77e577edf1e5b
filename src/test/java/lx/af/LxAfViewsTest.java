package lx.af;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import lx.af.view.SwipeRefresh.SwipeRefreshListLayout;
import lx.af.widget.LoadingBkgView;

import static com.ixsalix.app.Views.withText;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LxAfViewsTest {

    @Test
    public void listAsksForTheNextPageAtItsEndAndOnRetry() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeRefreshListLayout srl = new SwipeRefreshListLayout(act);
        ListView list = new ListView(act);
        srl.addView(list);
        act.setContentView(srl, new ViewGroup.LayoutParams(300, 400));
        final int[] asked = {0};
        srl.setOnLoadMoreListener(() -> asked[0]++);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 40; i++) items.add("第" + i + "条");
        list.setAdapter(new ArrayAdapter<>(act, android.R.layout.simple_list_item_1, items));
        ShadowLooper.idleMainLooper();
        assertEquals(0, asked[0]);

        list.setSelection(39);
        ShadowLooper.idleMainLooper();
        assertEquals(1, asked[0]);
        srl.setLoadMoreFailed();
        ShadowLooper.idleMainLooper();
        list.setSelection(39);
        ShadowLooper.idleMainLooper();
        ((View) withText(srl, "加载失败，点击重试").getParent()).performClick();
        assertEquals(2, asked[0]);
    }

    @Test
    public void loadingBkgRetriesOnlyAfterAFailure() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingBkgView bkg = new LoadingBkgView(act);
        final int[] retried = {0};
        bkg.setRetryClickCallback(v -> retried[0]++);
        bkg.loading();
        bkg.performClick();
        assertEquals(0, retried[0]);
        bkg.fail();
        bkg.performClick();
        assertEquals(1, retried[0]);
        bkg.done();
        assertEquals(View.GONE, bkg.getVisibility());
    }
}
