/*
 * Checks three widgets inside a plain Activity. NineGridLayout is filled by its adapter, and a tap
 * on a cell opens UrlImageBrowserActivity on that image with the whole list. AddShowImageWidget
 * sizes its cells so that five fit across the screen and lays five images out on one row.
 * CityInfoModel keeps is_open through a Parcel round trip, and a different city does not equal it.
 */
package com.fm1031.app.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.ViewGroup;

import com.fm1031.app.activity.common.UrlImageBrowserActivity;
import com.fm1031.app.adapter.NineFrescoImageAdapter;
import com.fm1031.app.model.ImageInfoModel;
import com.fm1031.app.widget.NineGrid.NineGridLayout;
import com.fm1031.app.widget.citypicker.CityInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lx.af.activity.ImageBrowser.ImageBrowserActivity;
import lx.af.utils.ScreenUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Test
    public void nineGridOpensTheTappedImage() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // Built from code, so the attribute set is null.
        NineGridLayout grid = new NineGridLayout(act, null);
        List<ImageInfoModel> images = new ArrayList<>();
        for (String key : new String[]{"img1", "img2", "img3", "t1"}) images.add(new ImageInfoModel(key));
        // The adapter is not kept: constructing it is what adds one child per image to the grid,
        // as the count check shows.
        new NineFrescoImageAdapter(grid, images);
        assertEquals(4, grid.getChildCount());

        // Index 3 is the last image, "t1". The intent must carry that image's converted URL as the
        // current one, plus all four URLs.
        grid.getChildAt(3).performClick();
        Intent it = shadowOf(act).getNextStartedActivity();
        assertEquals(UrlImageBrowserActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(images.get(3).convert2url(), it.getStringExtra(ImageBrowserActivity.EXTRA_CURRENT_URI));
        assertEquals(4, it.getStringArrayListExtra(ImageBrowserActivity.EXTRA_IMAGE_URIS).size());
    }

    @Test
    public void addImageWidgetFitsFiveImagesARow() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        AddShowImageWidget w = new AddShowImageWidget(act);
        // The first cell's width plus its side margins, times five, must not exceed the screen
        // width. For example, a width of 100 with margins of 5 gives 5 × 110 = 550.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) w.getChildAt(0).getLayoutParams();
        assertTrue(5 * (lp.width + lp.leftMargin + lp.rightMargin) <= ScreenUtils.getScreenWidth());

        // Side padding narrows the room inside the widget, so the row check below also covers
        // padded layout.
        w.setPadding(24, 0, 24, 0);
        act.setContentView(w);
        List<ImageInfoModel> images = new ArrayList<>();
        for (String key : new String[]{"img1", "img2", "img3", "t1", "t2"}) images.add(new ImageInfoModel(key));
        w.addImageModelList(images);
        // Runs 100 ms of posted work, including layout passes, before the children's tops are
        // read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Every one of the five children has the same top as the first, so they all sit on one
        // row.
        for (int i = 1; i < 5; i++) assertEquals(w.getChildAt(0).getTop(), w.getChildAt(i).getTop());
    }

    @Test
    public void cityEntryKeepsItsOpenFlagAndComparesWithoutCode() {
        CityInfoModel city = new CityInfoModel("beijing", "北京");
        city.code = "110000";
        city.is_open = CityInfoModel.CITY_OPEN;
        Parcel p = Parcel.obtain();
        city.writeToParcel(p, 0);
        // Rewinds the parcel; without this, createFromParcel would start reading at the end of the
        // written data.
        p.setDataPosition(0);
        CityInfoModel back = CityInfoModel.CREATOR.createFromParcel(p);
        p.recycle();
        assertEquals(CityInfoModel.CITY_OPEN, back.is_open);
        // Only the original carries a code and is_open; the new entry has just a key and a name.
        assertFalse(new CityInfoModel("shanghai", "上海").equals(city));
    }
}
