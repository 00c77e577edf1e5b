/*
 * Hosts two audio list pages in a pager switched by a radio group: the order list at page 0 and
 * the teacher list at page 1. onCreate binds the views, sets up the pager and listeners, and then
 * inits the shared AudioManager with this activity; onDestroy releases it. A checked radio button
 * sets curType and moves the pager to that page.
 */
package com.fm1031.app.anbz.audio;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obrinex.lib_eco_im.audio.AudioManager;
import com.fm1031.app.base.BaseActivity;
import com.fm1031.app.widget.IconFontTextView;
import com.fm1031.app.widget.NoScrollViewPager;
import com.ixsalix.app.R;

import java.util.HashMap;

/**
 * 天籁之音
 */
public class AudioOrderMainActivity extends BaseActivity {
    /**
     * These values serve both as pager positions and as the type each page's fragment receives in
     * newInstance.
     */
    public static final int TYPE_ORDER_LIST=0x00;
    public static final int TYPE_TEACHER_LIST=0x01;

    @InjectView(R.id.nav_left_btn)
    IconFontTextView navLeftBtn;

    @InjectView(R.id.pager)
    NoScrollViewPager mPager;

    @InjectView(R.id.toggle)
    RadioGroup toggle;

    private VpAdapter vpAdapter;
    private int curType=TYPE_ORDER_LIST;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.nv_audio_order_list_main);
        ButterKnife.inject(this);
        initVp();
        initListener();
        initData();
        // Paired with the release in onDestroy, so the shared player is tied to this activity's
        // life.
        AudioManager.getInstance().init(this);
    }

    private void initVp() {
        vpAdapter = new VpAdapter(getSupportFragmentManager());
        mPager.setAdapter(vpAdapter);
        mPager.setNoScroll(true);
        mPager.setCurrentItem(TYPE_ORDER_LIST);
      // With a limit of 1 and only two pages, both fragments stay created, so switching does not
      // rebuild a page's list.
      mPager.setOffscreenPageLimit(1);
    }
    private void initListener() {
        navLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toggle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id leaves curType as it was, and the pager is set to that same page
                // again.
                switch (checkedId) {
                    case R.id.order_list_rb:
                        curType = TYPE_ORDER_LIST;
                        break;
                    case R.id.teacher_list_rb:
                        curType = TYPE_TEACHER_LIST;
                        break;
                }
                refreshVp();
            }
        });
    }

    private void refreshVp() {
        mPager.setCurrentItem(curType);
    }

    private void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AudioManager.getInstance().release(this);
    }

    /**
     * 天籁首页2个Fragment
     */
    class VpAdapter extends FragmentPagerAdapter {
        /**
         * The titles come from resources when the adapter is built in onCreate; their count of two
         * sets getCount.
         */
        private String[] titles={getString(R.string.order_list),getString(R.string.teacher_list)};
        /**
         * Holds the fragment created for each position until destroyItem removes it.
         */
        private HashMap<Integer ,Fragment> mPageReferenceMap = new HashMap<>(2);
        public VpAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment=null;
            switch (position){
                case TYPE_ORDER_LIST:
                    fragment=AudioOrderListFragment.newInstance(position);
                    break;
                case TYPE_TEACHER_LIST:
                    // getCount is 2, so only positions 0 and 1 reach this switch.
                    fragment=AudioTeacherListFragment.newInstance(position);
                    break;
            }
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
        // Removing the entry keeps the map to pages the adapter has not destroyed.
        mPageReferenceMap.remove(position);
      }

      public HashMap<Integer, Fragment> getmPageReferenceMap() {
            return mPageReferenceMap;
        }

    }
}
