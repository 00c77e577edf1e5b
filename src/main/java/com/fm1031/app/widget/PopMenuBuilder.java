/*
 * Builds a drop-down PopupWindow menu below an anchor view from a chained list of items, each with
 * an optional icon-font string, a title and a Runnable. Calls must come in order: first addMenu
 * and setWidth, then create, then show or dismiss. create inflates the layout, points the quote
 * arrow at the anchor's centre and builds the list and window, and show and dismiss use that
 * window. Tapping an item runs its action and then dismisses the menu.
 */
package com.fm1031.app.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fm1031.app.util.StringUtil;
import com.ixsalix.app.R;

import java.util.LinkedList;
import java.util.List;

import lx.af.adapter.AbsViewHolder;
import lx.af.adapter.AbsViewHolderAdapter;
import lx.af.adapter.IViewHolder;
import lx.af.utils.ScreenUtils;
import lx.af.utils.ViewInject.ViewInject;
import lx.af.widget.divider.QuoteDivider;

/**
 * 下拉式菜单
 * 
 */
public class PopMenuBuilder {
    
    private Activity mActivity;
    
    private View mAnchorView;
    
    private int width;
    
    private LinkedList<MenuItem> mMenuList = new LinkedList<>();
    
    private PopupWindow popupWindow;
    
    private QuoteDivider quoteDivider;
    
    public PopMenuBuilder(Activity activity, View anchor) {
        this.mActivity = activity;
        this.mAnchorView = anchor;
    }
    
    public static PopMenuBuilder newInstance(Activity activity, View anchor) {
        return new PopMenuBuilder(activity, anchor);
    }
    
    public PopMenuBuilder addMenu(String name, Runnable action) {
        mMenuList.add(new MenuItem(name, action));
        return this;
    }
    
    public PopMenuBuilder addMenu(String icon, String name, Runnable action) {
        mMenuList.add(new MenuItem(icon, name, action));
        return this;
    }
    
    /**
     * When condition is false the item is skipped; the builder is returned either way, so chaining
     * continues.
     */
    public PopMenuBuilder addMenu(String name, Runnable action, boolean condition) {
        if (condition)
            mMenuList.add(new MenuItem(name, action));
        return this;
    }
    
    public PopMenuBuilder addMenu(String icon, String name, Runnable action, boolean condition) {
        if (condition)
            mMenuList.add(new MenuItem(icon, name, action));
        return this;
    }
    
    public PopMenuBuilder setWidth(int width) {
        // Read by create, so it must be set before create; 0 means the default of two fifths of
        // the screen.
        this.width = width;
        return this;
    }
    
    public void show() {
        int[] aLocation = new int[2];
        mAnchorView.getLocationInWindow(aLocation);
        
        int middlerX = ScreenUtils.getScreenWidth() / 2;
        
        // Anchors in the right half put the popup flush with the screen's right edge, and others
        // put it flush with the left. With screen 1080, popup 432 and anchor x 900, popLeft =
        // 1080-432-900 = -252, so the popup spans 648 to 1080; with anchor x 100, popLeft is -100
        // and the popup starts at 0.
        int popLeft = 0;
        if (aLocation[0] > middlerX) { // 如果在右边位置，则偏移到左边显示
            popLeft = ScreenUtils.getScreenWidth() - popupWindow.getWidth() - aLocation[0];
        } else {
            // 默认状态
            popLeft -= aLocation[0];
        }
        
        popupWindow.showAsDropDown(mAnchorView, popLeft, 0);
    }
    
    public void dismiss() {
        popupWindow.dismiss();
    }
    
    public PopMenuBuilder create() {
        // An empty menu throws IllegalStateException before anything is built.
        if (mMenuList.size() == 0)
            throw new IllegalStateException("no menu has been added");
    
        View menu = View.inflate(mActivity, R.layout.pop_list_menu, null);
        
        // 设置箭头偏移量
        quoteDivider = (QuoteDivider) menu.findViewById(R.id.menu_quote);
        int[] aLocation = new int[2];
        mAnchorView.getLocationInWindow(aLocation);
        // The arrow is measured from the screen edge the popup is flush with: on a 1080 screen, a
        // 60-wide anchor at x 900 gives a right offset of 1080-900-30 = 150.
        if (aLocation[0] > ScreenUtils.getScreenWidth() / 2) {
            // 右边位置
            quoteDivider.setQuoteRight(ScreenUtils.getScreenWidth() - aLocation[0] - mAnchorView.getWidth() / 2);
        } else {
            // 左边位置
            quoteDivider.setQuoteLeft(aLocation[0] + mAnchorView.getWidth() / 2);
        }
        
        ListView lv = (ListView) menu.findViewById(R.id.dlm_menu_lv);
        lv.setAdapter(new MenuAdapter(mActivity, mMenuList));
        // Integer division runs first, so a screen 1080 wide gives 1080/5*2 = 432.
        if (width == 0)
            width = ScreenUtils.getScreenWidth() / 5 * 2;
        
        popupWindow = new PopupWindow(menu, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, so the popup takes key and touch input and can close on
        // a tap outside it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable()); // 必须赋值，否则点其他地方时pop不会消失
        
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mMenuList directly, since the adapter shows that same list.
                MenuItem item = mMenuList.get(position);
                item.action.run();
                popupWindow.dismiss();
            }
        });
        
        return this;
    }
    
    private static class MenuAdapter extends AbsViewHolderAdapter<MenuItem> {
        
        public MenuAdapter(Context context, List<MenuItem> list) {
            super(context, list);
        }
        
        @Override
        public IViewHolder<MenuItem> createViewHolder(Context context) {
            return new ViewHolder(View.inflate(context, R.layout.pop_list_item_v, null));
        }
        
        private static class ViewHolder extends AbsViewHolder<MenuItem> {
            
            @ViewInject(id = R.id.item_icon)
            IconFontTextView itemIcon;
            
            @ViewInject(id = R.id.item_title)
            TextView itemTitle;
            
            public ViewHolder(View rootView) {
                super(rootView);
            }
            
            @Override
            public void setData(MenuItem data) {
                // An empty or missing icon hides the icon view; a non-empty one is shown in the
                // icon font of IconFontTextView.
                if (data != null) {
                    if (!StringUtil.empty(data.icon)) {
                        itemIcon.setText(data.icon);
                        itemIcon.setVisibility(View.VISIBLE);
                    } else {
                        itemIcon.setVisibility(View.GONE);
                    }
                    itemTitle.setText(data.name);
                }
            }
            
        }
    }
    
    private static class MenuItem {
        
        /**
         * icon stays null when the two-argument constructor is used.
         */
        String icon;
        String name;
        Runnable action;
        
        MenuItem(String name, Runnable action) {
            this.name = name;
            this.action = action;
        }
        
        MenuItem(String icon, String name, Runnable action) {
            this.icon = icon;
            this.name = name;
            this.action = action;
        }
    }
    
}
