/*
 * Hosts a tabbed pager whose tab titles come from the financial_type array. A radio toggle chooses
 * whether the pages list teachers or articles, and a drop-down chooses the sort. Changing the
 * toggle rebuilds the pager: initVp removes the fragments the old adapter created and installs a
 * new TabAdapter, whose getItem makes fragments of curType with the current sortType. A sort
 * change rebuilds nothing; it is posted on the EventBus as the event type matching curType, and
 * the live fragments of that kind reload.
 */
package com.fm1031.app.anbz.hotman;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.fm1031.app.anbz.event.ArticleFgTypeChangeEvent;
import com.fm1031.app.anbz.event.FamousFgTypeChangeEvent;
import com.fm1031.app.base.BaseActivity;
import com.fm1031.app.widget.DropDownMenu;
import com.fm1031.app.widget.IconFontTextView;
import com.ixsalix.app.R;
import com.viewpagerindicator.TabPageIndicator;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

public class HotManMainActivity extends BaseActivity {
    public final static int TYPE_HOT_MAN = 1;
    public final static int TYPE_HOT_ARTICLE = 2;

    @InjectView(R.id.nav_left_btn)
    IconFontTextView navLeftBtn;
    @InjectView(R.id.nav_right_btn)
    IconFontTextView navRightBtn;
    @InjectView(R.id.indicator)
    TabPageIndicator indicator;
    @InjectView(R.id.pager)
    ViewPager mPager;
    @InjectView(R.id.ddm_tab2)
    DropDownMenu dropDownMenu;
    @InjectView(R.id.toggle)
    RadioGroup toggle;

    private TabAdapter vpAdapter;
    /**
     * Starts at 1, which matches the first drop-down entry because onChange stores index + 1.
     */
    private int sortType = 1;
    private int curType = TYPE_HOT_MAN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nv_hot_man_vp);
        ButterKnife.inject(this);
        initVp();
        initListener();
        initData();
    }

    private void initVp() {
        FragmentManager fm = getSupportFragmentManager();

        // An adapter exists here only when the toggle calls initVp again. The old pages are
        // removed in one transaction so the previous type's fragments leave the FragmentManager
        // before the new adapter fills the pager.
        if (mPager.getAdapter() != null) {
            indicator.setCurrentItem(0);
            FragmentTransaction ft = fm.beginTransaction();

            HashMap<Integer, ZmFragment> fgs = vpAdapter.getmPageReferenceMap();
            Set<Integer> ids = fgs.keySet();
            for (Integer index : ids) {
                ft.remove(fgs.get(index));
            }
            ft.commit();
        }

        vpAdapter = new TabAdapter(fm);
        mPager.setAdapter(vpAdapter);
        indicator.setViewPager(mPager);
        mPager.setCurrentItem(0);
        // Keeps up to two pages on each side of the current one alive, so those fragments stay
        // registered and reload on sort events.
        mPager.setOffscreenPageLimit(2);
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
                switch (checkedId) {
                    case R.id.hot_man_rb:
                        curType = TYPE_HOT_MAN;
                        break;
                    case R.id.hot_article_rb:
                        curType = TYPE_HOT_ARTICLE;
                        break;
                }
                // Rebuilds the pages so getItem creates fragments of the newly chosen type.
                initVp();
            }
        });
        navRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dropDownMenu.showMenu();
            }
        });
        dropDownMenu.setDropDownMenu(Arrays.asList(getResources().getStringArray(R.array.level_type)));
        dropDownMenu.setOnChangeListener(new DropDownMenu.OnChangeListener() {
            @Override
            public void onChange(int index) {
                // The third entry, index 2, gives sort 3. Pages created later also use this value
                // through getItem.
                sortType = index + 1;
                if (curType == TYPE_HOT_ARTICLE) {
                    EventBus.getDefault().post(new ArticleFgTypeChangeEvent(sortType));
                } else {
                    EventBus.getDefault().post(new FamousFgTypeChangeEvent(sortType));
                }
            }
        });
    }

    private void initData() {
        navRightBtn.setText(R.string.ic_filter);
    }

    class TabAdapter extends FragmentStatePagerAdapter {
        private String[] titles;
        /**
         * Maps position to fragment. getItem fills it, destroyItem removes entries, and initVp
         * reads it to remove the old pages.
         */
        private HashMap<Integer, ZmFragment> mPageReferenceMap = new HashMap<Integer, ZmFragment>(8);

        public TabAdapter(FragmentManager fm) {
            super(fm);
            titles = HotManMainActivity.this.getResources().getStringArray(R.array.financial_type);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            ZmFragment fragment = null;
            switch (curType) {
                case TYPE_HOT_MAN:
                    // The position becomes the fragment's type, so each tab asks for its own
                    // category.
                    fragment = HotManListFragment.newInstance(position, sortType);
                    break;
                case TYPE_HOT_ARTICLE:
                    fragment = HotArticleListFragment.newInstance(position, sortType);
                    break;
            }
            mPageReferenceMap.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // One page per title, so the tab count follows the financial_type array.
            return titles.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            mPageReferenceMap.remove(position);
        }

        public HashMap<Integer, ZmFragment> getmPageReferenceMap() {
            return mPageReferenceMap;
        }
    }
}
