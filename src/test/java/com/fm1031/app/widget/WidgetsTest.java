package com.fm1031.app.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.fm1031.app.activity.common.UrlImageBrowserActivity;
import com.fm1031.app.adapter.NineFrescoImageAdapter;
import com.fm1031.app.model.ImageInfoModel;
import com.fm1031.app.widget.NineGrid.NineGridLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lx.af.activity.ImageBrowser.ImageBrowserActivity;

import static com.ixsalix.app.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void dropDownChoiceReachesItsListener() {
        Activity act = activity();
        DropDownMenu menu = new DropDownMenu(act, null);
        final int[] chosen = {-1};
        menu.setDropDownMenu(Arrays.asList("综合排序", "人气最高", "等级最高"));
        menu.setOnChangeListener(p -> chosen[0] = p);
        menu.showMenu();
        assertEquals(View.VISIBLE, menu.getVisibility());
        withText(menu, "人气最高").performClick();
        assertEquals(1, chosen[0]);
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void nineGridLaysOutItsImagesAndOpensTheTappedOne() {
        Activity act = activity();
        NineGridLayout grid = new NineGridLayout(act, null);
        act.setContentView(grid, new ViewGroup.LayoutParams(306, ViewGroup.LayoutParams.WRAP_CONTENT));
        List<ImageInfoModel> images = new ArrayList<>();
        for (String key : new String[]{"img1", "img2", "img3", "t1"}) images.add(new ImageInfoModel(key));
        new NineFrescoImageAdapter(grid, images);
        grid.measure(View.MeasureSpec.makeMeasureSpec(306, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 306, grid.getMeasuredHeight());
        assertEquals(4, grid.getChildCount());
        View second = grid.getChildAt(1), fourth = grid.getChildAt(3);
        assertEquals("103,0,203,100", second.getLeft() + "," + second.getTop() + "," + second.getRight() + "," + second.getBottom());
        assertEquals("0,103,100,203", fourth.getLeft() + "," + fourth.getTop() + "," + fourth.getRight() + "," + fourth.getBottom());
        assertEquals(203, grid.getMeasuredHeight());

        fourth.performClick();
        Intent it = shadowOf(act).getNextStartedActivity();
        assertEquals(UrlImageBrowserActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(images.get(3).convert2url(), it.getStringExtra(ImageBrowserActivity.EXTRA_CURRENT_URI));
        assertEquals(4, it.getStringArrayListExtra(ImageBrowserActivity.EXTRA_IMAGE_URIS).size());
    }
}
