package com.fm1031.app.widget;

import android.app.Activity;
import android.content.Intent;

import com.fm1031.app.activity.common.UrlImageBrowserActivity;
import com.fm1031.app.adapter.NineFrescoImageAdapter;
import com.fm1031.app.model.ImageInfoModel;
import com.fm1031.app.widget.NineGrid.NineGridLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import lx.af.activity.ImageBrowser.ImageBrowserActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Test
    public void nineGridOpensTheTappedImage() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        NineGridLayout grid = new NineGridLayout(act, null);
        List<ImageInfoModel> images = new ArrayList<>();
        for (String key : new String[]{"img1", "img2", "img3", "t1"}) images.add(new ImageInfoModel(key));
        new NineFrescoImageAdapter(grid, images);
        assertEquals(4, grid.getChildCount());

        grid.getChildAt(3).performClick();
        Intent it = shadowOf(act).getNextStartedActivity();
        assertEquals(UrlImageBrowserActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(images.get(3).convert2url(), it.getStringExtra(ImageBrowserActivity.EXTRA_CURRENT_URI));
        assertEquals(4, it.getStringArrayListExtra(ImageBrowserActivity.EXTRA_IMAGE_URIS).size());
    }
}
