/*
 * Screen that pages through idea lists, one tab per title in the financial_type array. The
 * toggle's curType picks the fragment kind for every page, and the drop-down's sortType is passed
 * to each new fragment. Changing the toggle rebuilds the pager: it removes the fragments the old
 * adapter still tracks and installs a fresh adapter, so getItem makes fragments of the new kind.
 * Changing the sort does not rebuild anything; it posts an IdeaFgTypeChangeEvent for fragments
 * that already exist. onCreate injects the views before initVp and initListener, which both use
 * them.
 */
package com.fm1031.app.anbz;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fm1031.app.anbz.base.ZmFragment;
import com.fm1031.app.anbz.event.IdeaFgTypeChangeEvent;
import com.fm1031.app.anbz.idea.BuyIdeaListFragment;
import com.fm1031.app.anbz.idea.GoodIdeaListFragment;
import com.fm1031.app.base.BaseActivity;
import com.fm1031.app.widget.DropDownMenu;
import com.fm1031.app.widget.IconFontTextView;
import com.ixsalix.app.R;
import com.viewpagerindicator.TabPageIndicator;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

public class Tab3Activity extends BaseActivity {

    /**
     * The two values curType can take; TabAdapter.getItem switches on them to choose the fragment
     * class.
     */
    public static final int TYPE_GOOD_IDEA = 1;
    public static final int TYPE_IDEA_BUY = 2;

    @InjectView(R.id.indicator)
    TabPageIndicator indicator;
    @InjectView(R.id.pager)
    ViewPager mPager;
    @InjectView(R.id.ddm_tab2)
    DropDownMenu dropDownMenu;
    @InjectView(R.id.nav_right_btn)
    IconFontTextView navRightBtn;
    @InjectView(R.id.toggle)
    RadioGroup toggle;

    private TabAdapter vpAdapter;

    /**
     * One-based sort index: drop-down position 0 is stored as 1 (see onChange), and 1 is the
     * starting value.
     */
    private int sortType = 1;
    /**
     * Starts as TYPE_GOOD_IDEA, so the first pages built are good-idea lists.
     */
    private int curType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFeature(FEATURE_DOUBLE_BACK_EXIT);
        setContentView(R.layout.nv_tab3_main);
        // Must run before initVp and initListener, which dereference the injected fields.
        ButterKnife.inject(this);

        initVp();
        initListener();
        initData();
    }


    /**
     * Builds or rebuilds the pager. It is called once from onCreate and again on each toggle
     * change.
     */
    private void initVp() {
        FragmentManager fm = getSupportFragmentManager();
        // On the first call the pager has no adapter, so this cleanup is skipped. On later calls
        // vpAdapter is the adapter set by the previous run.
        if (mPager.getAdapter() != null) {
            indicator.setCurrentItem(0);

            FragmentTransaction ft = fm.beginTransaction();
            // The map holds only the fragments the old adapter created and has not yet destroyed,
            // so those are the ones removed here.
            HashMap<Integer, ZmFragment> fgs = vpAdapter.getmPageReferenceMap();
            Set<Integer> ids = fgs.keySet();
            for (Integer index :ids) {
                ft.remove(fgs.get(index));
            }
            ft.commit();
        }

        // A fresh adapter has no cached pages, so every page goes through getItem again and picks
        // up the current curType and sortType.
        vpAdapter = new TabAdapter(fm);
        mPager.setAdapter(vpAdapter);
        indicator.setViewPager(mPager);
        mPager.setCurrentItem(0);
        // Pages within two positions of the current one stay created. destroyItem, and with it
        // removal from the map, runs only for pages further away.
        mPager.setOffscreenPageLimit(2);
    }

    class TabAdapter extends FragmentStatePagerAdapter {
        /**
         * Read once when the adapter is constructed. Its length is the page count, and its entries
         * are the tab titles by position.
         */
        private String[] titles = getResources().getStringArray(R.array.financial_type);

        private HashMap<Integer, ZmFragment> mPageReferenceMap;
        public TabAdapter(FragmentManager fm) {
            super(fm);
            mPageReferenceMap = new HashMap<>(8);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        /**
         * Creates the page for a position using the activity's current curType and sortType. For
         * example, with curType 2 and sortType 3, position 0 gets
         * BuyIdeaListFragment.newInstance(0, 3).
         */
        @Override
        public ZmFragment getItem(int position) {
            ZmFragment fragment = null;
            switch (curType) {
                case TYPE_GOOD_IDEA:
                    fragment = GoodIdeaListFragment.newInstance(position, sortType);
                    break;
                case TYPE_IDEA_BUY:
                    fragment = BuyIdeaListFragment.newInstance(position, sortType);
                    break;
            }
            // Recorded by position, replacing any earlier entry for that position, so initVp can
            // remove it on a rebuild.
            mPageReferenceMap.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Keeps the map limited to pages the adapter still holds.
            mPageReferenceMap.remove(position);
        }

        public HashMap<Integer, ZmFragment> getmPageReferenceMap() {
            return mPageReferenceMap;
        }
    }

    private void initListener() {
        toggle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id leaves curType unchanged, but the pager is still rebuilt below.
                switch (checkedId) {
                    case R.id.good_idea_rb:
                        curType = TYPE_GOOD_IDEA;
                        break;
                    case R.id.buy_idea_rb:
                        curType = TYPE_IDEA_BUY;
                        break;
                }

                initVp();
            }
        });

        // The right navigation button only opens the sort menu. The choice is handled by the
        // OnChangeListener set below.
        navRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dropDownMenu.showMenu();
            }
        });

        dropDownMenu.setOnChangeListener(new DropDownMenu.OnChangeListener() {
            @Override
            public void onChange(int type) {
                // Converts the menu's zero-based position to the one-based sortType. For example,
                // position 2 becomes 3.
                sortType = type + 1;
                // Fragments that already exist get the new sort through this event. Fragments
                // created later get it from newInstance in getItem.
                EventBus.getDefault().post(new IdeaFgTypeChangeEvent(sortType));
            }
        });
        // The menu entries come from the level_type array, and their positions are the values
        // passed to onChange.
        dropDownMenu.setDropDownMenu(Arrays.asList(getResources().getStringArray(R.array.level_type)));
    }

    private void initData() {
        // The button's text is an icon-font glyph string, shown through IconFontTextView.
        navRightBtn.setText(R.string.ic_filter);
    }

}
