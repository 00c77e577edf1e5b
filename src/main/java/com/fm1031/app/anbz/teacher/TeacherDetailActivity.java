/*
 * Shows one teacher's profile page. It reads the teacher id from the launching intent, fetches the
 * teacher's details asynchronously, fills the header from the returned TeacherModel and then
 * builds a tabbed pager of that teacher's content. A loading background covers the screen until
 * the request finishes and offers a retry that repeats it. Taps on the follow button toggle the
 * follow state with a second request, and the live button opens LiveDetailActivity when the
 * teacher is live. teacherModel stays null until the first successful detail response, and the
 * header, the tab list and the click handlers all read it.
 */
package com.fm1031.app.anbz.teacher;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telbefen.app.image.NewImageHelper;
import com.obrinex.lib_eco_im.ui.view.IconTextView;
import com.obrinex.lib_eco_im.voice.VoiceManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fm1031.app.anbz.live.LiveDetailActivity;
import com.fm1031.app.anbz.model.LivePlayOption;
import com.fm1031.app.anbz.model.TeacherModel;
import com.fm1031.app.anbz.util.TeacherHelper;
import com.fm1031.app.base.ActionBar;
import com.fm1031.app.base.BaseActivity;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.util.ShareHelper;
import com.fm1031.app.util.StringUtil;
import com.fm1031.app.util.account.AccountManager;
import com.fm1031.app.util.request.ErrorHandler.ErrorHandlerFactory;
import com.fm1031.app.util.request.RequestFactory;
import com.fm1031.app.widget.IconFontTextView;
import com.fm1031.app.widget.ToastFactory;
import com.ixsalix.app.R;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lx.af.request.DataHull;
import lx.af.request.RequestCallback;
import lx.af.utils.ActivityLauncher.SimpleActivityLauncher;
import lx.af.widget.LoadingBkgView;

public class TeacherDetailActivity extends BaseActivity implements View.OnClickListener, ActionBar.Default.Callback {

    /**
     * Intent extra that carries the teacher id. onCreate finishes the activity at once when
     * StringUtil.emptyAll reports the id as empty.
     */
    public static final String EXTRA_TEACHER_ID = "extra_teacher_id";
    /**
     * Tab types, stored in VpTitleItem.type and switched on by TabAdapter.getItem. initTitleDatas
     * adds only the FAQ, BLOG and WAR types.
     */
    public static final int TYPE_TEACHER_FAQ = 1;
    public static final int TYPE_TEACHER_BLOG = 2;
    public static final int TYPE_TEACHER_WAR = 3;
    public static final int TYPE_TEACHER_AUDIO = 4;

    public static final String EXTRA_INDEX_IS_TEACHER_OPEN_LIVE = "is_tacher_open_live";

    private String tid;

    /**
     * Shared VoiceManager instance; it is initialised with this activity in onCreate and released
     * in onDestroy.
     */
    private VoiceManager voiceManager = VoiceManager.getInstance();

    @InjectView(R.id.indicator)
    TabPageIndicator indicator;

    @InjectView(R.id.pager)
    ViewPager mPager;

    private TabAdapter vpAdapter;

    @InjectView(R.id.sdv_teacher_avatar)
    SimpleDraweeView teacherAvatarSdv;

    @InjectView(R.id.teach_name_tv)
    TextView teachNameTv;

    @InjectView(R.id.teacher_type_tv)
    TextView teacherTypeTv;

    @InjectView(R.id.love_count_tv)
    TextView loveCountTv;

    @InjectView(R.id.praise_count_tv)
    TextView praiseCountTv;

    @InjectView(R.id.teacher_des_tv)
    TextView teacherDesTv;

    @InjectView(R.id.love_tv)
    IconTextView loveBtnTv;

    @InjectView(R.id.love_btn)
    LinearLayout loveBtn;

    @InjectView(R.id.comment_tv)
    IconTextView commentBtnTv;

    @InjectView(R.id.comment_btn)
    LinearLayout commentBtn;

    @InjectView(R.id.live_play_btn)
    LinearLayout livePlayBtn;

    @InjectView(R.id.teacher_column_ll)
    LinearLayout teacherColumnLl;

    @InjectView(R.id.lbv_list_loading_view)
    public LoadingBkgView mLoadingBkg;

    private TeacherModel teacherModel;

    /**
     * Tabs in display order. The pager's page count and its titles both come from this list, which
     * initTitleDatas fills once the details have arrived.
     */
    private List<VpTitleItem> titles = new ArrayList<VpTitleItem>(5);

    /**
     * One pager tab: type decides which fragment TabAdapter.getItem creates, and title is the text
     * the indicator shows.
     */
    class VpTitleItem {
        public int type;
        public String title;

        public VpTitleItem(int type, String title) {
            this.type = type;
            this.title = title;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tid = getIntent().getStringExtra(EXTRA_TEACHER_ID);
        // The id is checked before setContentView, so a launch without it closes the activity
        // without inflating the layout or sending any request.
        if (StringUtil.emptyAll(tid)) {
            finish();
            return;
        }

        setContentView(R.layout.nv_teacher_main);
        // Injection must come before the init calls below, because every one of them uses the
        // injected views.
        ButterKnife.inject(this);

        voiceManager.init(this);

        initLoadingBkgView();
        initListener();
        initData();
    }

    private void initLoadingBkgView() {
        // On retry, the background goes back to loading and the detail request is sent again;
        // initData's callback then moves it to done or fail.
        mLoadingBkg.setRetryClickCallback(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingBkg.loading();
                initData();
            }
        });

        mLoadingBkg.loading();
    }

    /**
     * Runs only from setUiData after a successful response, because initTitleDatas reads
     * teacherModel to decide on the tabs.
     */
    private void initVp() {
        initTitleDatas();
        teacherColumnLl.setVisibility(View.VISIBLE);
        vpAdapter = new TabAdapter(getSupportFragmentManager());
        mPager.setAdapter(vpAdapter);
        indicator.setViewPager(mPager);
        mPager.setCurrentItem(0);
        // There are at most three tabs, and the limit keeps three pages on each side of the
        // current one. So once a tab's fragment exists it stays alive while the user switches
        // tabs.
        mPager.setOffscreenPageLimit(3);
    }

    @Override
    public void onActionBarCreated(View actionBar, IconFontTextView left, TextView title, IconFontTextView right) {
        title.setText("个人主页");
        right.setText(R.string.ic_share);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.invitFriends(TeacherDetailActivity.this);
            }
        });
        right.setVisibility(View.GONE);
    }

    private void initListener() {
        loveBtn.setOnClickListener(this);
        commentBtn.setOnClickListener(this);
        livePlayBtn.setOnClickListener(this);
    }


    private void setUiData() {
        updateHeaderTopUi();
        initVp();
    }

    /**
     * Fills the header from teacherModel, which must be non-null by now. Each value is
     * concatenated with "" so that setText always receives a String, whatever the field's type.
     */
    private void updateHeaderTopUi() {
        teacherAvatarSdv.setImageURI(Uri.parse(NewImageHelper.getPicUrl(teacherModel.avatar, R.drawable.default_head)));
        teachNameTv.setText(teacherModel.teachername + "");
        teachNameTv.setCompoundDrawablesWithIntrinsicBounds(TeacherModel.getLevelRes(teacherModel.tlevel), 0, 0, 0);
        teacherTypeTv.setText(teacherModel.typeName + "");

        loveCountTv.setText(teacherModel.attentioncount + "");
        praiseCountTv.setText(teacherModel.likenum + "");
        teacherDesTv.setText(teacherModel.descri + "");

        // Any positive isattention counts as followed and shows the unfollow label; zero or less
        // shows the follow label.
        if (teacherModel.isattention > 0) {
            loveBtnTv.setText("取消关注");
        } else {
            loveBtnTv.setText("关注");
        }
        // The live button is visible only when teacherislive is exactly 1; the same rule decides
        // whether the FAQ tab exists.
        if (teacherModel.teacherislive == 1) {
            livePlayBtn.setVisibility(View.VISIBLE);
        } else {
            livePlayBtn.setVisibility(View.GONE);
        }

    }

    private void initData() {
        // On success, the parsed JsonHolder's data becomes teacherModel and the header and tabs
        // are built before the loading background is dismissed. On failure, the error handler
        // reports the problem and the background shows its failed state, whose retry calls this
        // method again.
        RequestFactory.Teacher.getTeacherDetail(tid).requestAsync(new RequestCallback() {
            @Override
            public void onRequestComplete(DataHull result) {
                if (result.isRequestSuccess()) {
                    JsonHolder<TeacherModel> data = (JsonHolder<TeacherModel>) result.getParsedData();
                    teacherModel = data.data;
                    setUiData();
                    mLoadingBkg.done();
                } else {
                    ErrorHandlerFactory.typeJsonHolder().handleError(result);
                    mLoadingBkg.fail();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.love_btn:
                // The login check runs first. Then the null-model guard makes a tap before the
                // details arrive do nothing.
                if (!AccountManager.getInstance().checkLoginWithUi(TeacherDetailActivity.this)) {
                    return;
                }

                if (teacherModel == null) return;
                showLoadingDialog("正在提交");
                // The request posts the value that TeacherHelper.getPostOrderType derives from the
                // current isattention. After a success, the label flips and isattention is set to
                // that same derived value, so the next tap posts from the new state. The loading
                // dialog is dismissed on both success and failure.
                RequestFactory.Teacher.orderTeacher(tid,
                        TeacherHelper.getPostOrderType(teacherModel.isattention)).requestAsync(new RequestCallback() {
                    @Override
                    public void onRequestComplete(DataHull result) {
                        if (result.isRequestSuccess()) {
                            ToastFactory.toast(TeacherDetailActivity.this,
                                    TeacherHelper.getPostOrderSuccessTag(teacherModel.isattention), "success");
                            if (teacherModel.isattention == 1) {
                                loveBtnTv.setText("关注");
                            } else {
                                loveBtnTv.setText("取消关注");
                            }
                            teacherModel.isattention = TeacherHelper.getPostOrderType(teacherModel.isattention);
                        } else {
                            ErrorHandlerFactory.typeJsonHolder().handleError(result);
                        }

                        dismissLoadingDialog();
                    }
                });
                break;
            case R.id.live_play_btn:
                // Opens the live room with a LivePlayOption built from liveid and livePwd. It also
                // passes a reduced TeacherModel that holds only the id, level, avatar and name.
                if (teacherModel != null && teacherModel.teacherislive == 1) {
                    SimpleActivityLauncher.of(this, LiveDetailActivity.class)
                            .putExtra("extra_live_play_option",
                                    new LivePlayOption(teacherModel.liveid, teacherModel.livePwd))
                            .putExtra("extra_live_teacher",
                                    new TeacherModel(teacherModel.teacherid, teacherModel.tlevel,
                                            teacherModel.avatar, teacherModel.teachername))
                            .start();
                }
                break;
        }
    }


    /**
     * Pager adapter over titles: page count, titles and fragment types all come from the list, by
     * position.
     */
    class TabAdapter extends FragmentStatePagerAdapter {

        /**
         * Maps each position to the fragment currently created for it. getItem adds entries,
         * destroyItem removes them, and getmPageReferenceMap exposes the map.
         */
        private HashMap<Integer, Fragment> mPageReferenceMap = new HashMap<>(6);

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position).title;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment f = null;
            switch (titles.get(position).type) {
                case TYPE_TEACHER_FAQ:
                    f = TeacherQaHistoryListFragment.newInstance(tid);
                    break;
                case TYPE_TEACHER_BLOG:
                    f = TeacherBlogListFragment.newInstance(tid);
                    break;
                case TYPE_TEACHER_WAR:
                    f = TeacherWarChartFragment.newInstance(tid);
                    break;
                case TYPE_TEACHER_AUDIO:
                    f = TeacherAudioListFragment.newInstance(position);
                    break;
            }
            mPageReferenceMap.put(position, f);
            return f;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            mPageReferenceMap.remove(position);
        }

        public HashMap<Integer, Fragment> getmPageReferenceMap() {
            return mPageReferenceMap;
        }
    }

    /**
     * Tab order example: with teacherislive == 1 the tabs are FAQ, BLOG and WAR at positions 0, 1
     * and 2; otherwise BLOG is at 0 and WAR at 1.
     */
    private void initTitleDatas() {
        if (teacherModel.teacherislive == 1) {
            titles.add(new VpTitleItem(TYPE_TEACHER_FAQ, "问答"));
        }
        titles.add(new VpTitleItem(TYPE_TEACHER_BLOG, "博文"));
        titles.add(new VpTitleItem(TYPE_TEACHER_WAR, "战绩"));
    }

    @Override
    protected void onDestroy() {
        // Releases the VoiceManager registration that onCreate made with this activity.
        super.onDestroy();
        voiceManager.release(this);
    }

}
