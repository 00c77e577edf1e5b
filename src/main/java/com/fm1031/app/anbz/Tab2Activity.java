/*
 * Shows teacher live lists as tabbed pages: a FragmentStatePagerAdapter builds one
 * TeacherLiveListFragment per title in the financial_type array, and a TabPageIndicator follows
 * the ViewPager. A drop-down of level types sets the shared sortType, which new pages read when
 * they are created and already-created pages receive through an EventBus event. The action bar's
 * right icon opens that menu, and its title opens the live detail screen with a default play
 * option.
 */
package com.fm1031.app.anbz;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fm1031.app.anbz.base.ZmFragment;
import com.fm1031.app.anbz.event.LiveFgTypeChangeEvent;
import com.fm1031.app.anbz.live.LiveDetailActivity;
import com.fm1031.app.anbz.live.TeacherLiveListFragment;
import com.fm1031.app.anbz.model.LivePlayOption;
import com.fm1031.app.base.ActionBar;
import com.fm1031.app.base.BaseActivity;
import com.fm1031.app.widget.DropDownMenu;
import com.fm1031.app.widget.IconFontTextView;
import com.ixsalix.app.R;
import com.viewpagerindicator.TabPageIndicator;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.HashMap;

import lx.af.utils.ActivityLauncher.SimpleActivityLauncher;

/**
 * 主页中 老师直播
 */
public class Tab2Activity extends BaseActivity implements ActionBar.Default.Callback {

    @InjectView(R.id.indicator)
    TabPageIndicator indicator;

    @InjectView(R.id.pager)
    ViewPager mPager;
    private TabAdapter vpAdapter;
    @InjectView(R.id.ddm_tab2)
    DropDownMenu dropDownMenu;
    /**
     * A one-based sort value: menu position 0 gives 1, and onChange keeps it equal to the chosen
     * position plus one.
     */
    private int sortType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFeature(FEATURE_DOUBLE_BACK_EXIT);
        setContentView(R.layout.nv_tab2_home);
        ButterKnife.inject(this);

        vpAdapter = new TabAdapter(getSupportFragmentManager());
        mPager.setAdapter(vpAdapter);
        indicator.setViewPager(mPager);
        mPager.setCurrentItem(0);
        // Keeps up to four pages on each side of the current one, so switching tabs does not
        // rebuild their fragments.
        mPager.setOffscreenPageLimit(4);

        dropDownMenu.setDropDownMenu(Arrays.asList(getResources().getStringArray(R.array.level_type)));

        dropDownMenu.setOnChangeListener(new DropDownMenu.OnChangeListener() {
            @Override
            public void onChange(int position) {
                sortType = (1 + position);
                // Fragments that already exist learn of the change only through this event;
                // getItem passes sortType only to pages built afterward.
                EventBus.getDefault().post(new LiveFgTypeChangeEvent(sortType));
            }
        });
    }

    @Override
    public void onActionBarCreated(View actionBar, IconFontTextView left, TextView title, IconFontTextView right) {
        left.setVisibility(View.GONE);
        title.setText(R.string.n_man_live);
        right.setText(R.string.ic_filter);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleActivityLauncher.of(Tab2Activity.this, LiveDetailActivity.class).putExtra("extra_live_play_option", new LivePlayOption()).start();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dropDownMenu.showMenu();
            }
        });
    }

    /**
     * Tracks the fragment created for each position: getItem adds it and destroyItem removes it,
     * so the map holds only pages the adapter has not destroyed.
     */
    class TabAdapter extends FragmentStatePagerAdapter {

        private String titles[] = getResources().getStringArray(R.array.financial_type);
        private HashMap<Integer, TeacherLiveListFragment> mPageReferenceMap = new HashMap<>(6);

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        /**
         * Called by the pager when a page needs a fragment; the current sortType is captured at
         * this moment.
         */
        @Override
        public TeacherLiveListFragment getItem(int position) {
            TeacherLiveListFragment teacherLiveListFragment = TeacherLiveListFragment.newInstance(position, sortType);
            mPageReferenceMap.put(position, teacherLiveListFragment);
            return teacherLiveListFragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            mPageReferenceMap.remove(position);
        }

        public HashMap<Integer, TeacherLiveListFragment> getmPageReferenceMap() {
            return mPageReferenceMap;
        }
    }

    public int getSortType() {
        return sortType;
    }

    /**
     * Asks each tracked page, for positions 0 to getCount()-1, to reload from its first page;
     * positions whose fragment was destroyed or never built return null from the map and are
     * skipped.
     */
    private void refreshAllFg() {
        if (vpAdapter != null) {
            int count = vpAdapter.getCount();
            for (int i = 0; i < count; i++) {
                ZmFragment fr = vpAdapter.getmPageReferenceMap().get(i);
                if (fr != null) {
                    fr.loadList(true);
                }
            }
        }
    }
}
