/*
 * Shows a paged list of subscribed audio items with a player bar. Pages from
 * RequestFactory.My.getAudioTeacherList fill the shared datas list that the adapter shows: a
 * refresh starts again at page 1, and load-more asks for mPage, which moves on after each
 * successful response. An item's play button calls refreshPlayer, which finds the item in datas,
 * plays it through the AudioManager singleton and drives the bar's spinner and icons from the play
 * callbacks. When a clip ends, the next unplayed item is posted to the Handler, so playback moves
 * on down the list.
 */
package com.fm1031.app.anbz.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obrinex.lib_eco_im.audio.AudioManager;
import com.fm1031.app.anbz.adapter.OrderAudioListAdapter;
import com.fm1031.app.anbz.model.NbzAudioModel;
import com.fm1031.app.anbz.model.TeacherAudioModel;
import com.fm1031.app.base.ActionBar;
import com.fm1031.app.base.BaseActivity;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.util.Log;
import com.fm1031.app.util.ShareHelper;
import com.fm1031.app.util.request.ErrorHandler.ErrorHandlerFactory;
import com.fm1031.app.util.request.RequestFactory;
import com.fm1031.app.widget.IconFontTextView;
import com.fm1031.app.widget.MediaPlayButton;
import com.fm1031.app.widget.ToastFactory;
import com.ixsalix.app.R;

import java.util.ArrayList;

import lx.af.request.DataHull;
import lx.af.request.RequestCallback;
import lx.af.utils.ScreenUtils;
import lx.af.utils.ViewUtils.BufferedOnClickListener;
import lx.af.view.SwipeRefresh.ILoadMoreRefreshLayout;
import lx.af.view.SwipeRefresh.SwipeRefreshLayout;
import lx.af.view.SwipeRefresh.SwipeRefreshListLayout;
import lx.af.widget.LoadingBkgView;

/**
 * Description:我的订阅
 */

public class MyOderAudioListActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener,
        ILoadMoreRefreshLayout.OnLoadMoreListener,
        ActionBar.Default.Callback, Handler.Callback {
    public static final String TAG = MyOderAudioListActivity.class.getSimpleName();
    /**
     * The annotated fields are filled by ButterKnife.inject in onCreate, so they may be used only
     * after that call.
     */
    @InjectView(R.id.swllist_refresh_layout)
    SwipeRefreshListLayout mSwipeRefresh;
    @InjectView(R.id.lv_listview)
    ListView mListView;
    @InjectView(R.id.lbv_list_loading_view)
    LoadingBkgView mLoadingBkg;
    @InjectView(R.id.audio_play_btn)
    MediaPlayButton audioPlayBtn;
    @InjectView(R.id.audio_title_tv)
    TextView audioTitleTv;
    @InjectView(R.id.audio_share_icon)
    IconFontTextView audioShareIcon;
    @InjectView(R.id.player_btn_cv)
    RelativeLayout playerBtnCv;

    private OrderAudioListAdapter mAdapter;

    /**
     * Number of items requested per page; the callback decides separately when paging ends.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Message code that makes handleMessage play the item carried in msg.obj; handleMessage
     * ignores any other code.
     */
    public static final int SIGN_PLAYER_NEXT = 101;

    /**
     * Index in datas of the item last started, or -1 when none is selected. A new selection is
     * compared with it to refuse restarting the same item.
     */
    private int curPlayPostion = -1;
    private ArrayList<TeacherAudioModel> datas = new ArrayList<>();
    private AudioManager am = AudioManager.getInstance();
    /**
     * Created in a field initializer, so it uses the looper of the thread that builds the
     * activity, and handleMessage runs on that thread.
     */
    private Handler handler = new Handler(this);

    /**
     * Page for the next load-more; refresh resets it to 1, and only a successful response
     * increases it.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.nv_order_audio_fg);
        ButterKnife.inject(this);

        initLoadingBkgView();
        initListView();
        initListener();
        initData();

        // Registers this activity with the audio singleton; onDestroy releases the same activity.
        AudioManager.getInstance().init(this);
    }

    private void initLoadingBkgView() {
        // Retry runs the first-page load again, which also hides the share icon again.
        mLoadingBkg.setRetryClickCallback(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingBkg.loading();
                initData();
            }
        });
        // The list starts in the loading state; the first-page response later switches it to done,
        // empty or fail.
        mLoadingBkg.loading();
    }

    @Override
    public void onActionBarCreated(View actionBar, IconFontTextView left, TextView title, IconFontTextView right) {
        right.setVisibility(View.GONE);
        title.setText("我的订阅");
    }

    private void initListener() {
        audioPlayBtn.setOnClickListener(new BufferedOnClickListener(500L) {
            @Override
            public void onBufferedClick(View v, int clickCount) {
                Log.e(TAG, "-----ok-----");
                // While spinning, playback has not started yet, so taps are ignored until
                // onPlayStart or onPlayError stops the spin.
                if (!audioPlayBtn.isSpinning()) {
                    // If the user has not paused, the tap pauses and shows the play icon;
                    // otherwise it resumes and shows the pause icon.
                    if (!am.isMannualPause()) {
                        audioPlayBtn.showPlay(true);
                        am.pausePlayer();
                    } else {
                        audioPlayBtn.showPause(true);
                        am.resumePlayer();
                    }
                }
            }
        });

        audioShareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.invitFriends(MyOderAudioListActivity.this);
            }
        });
    }

    private void initData() {
        loadList(true);
        audioShareIcon.setVisibility(View.GONE);
    }

    private void initListView() {
        mAdapter = new OrderAudioListAdapter(this, datas);

        mAdapter.setOnMediaPlayBtnClick(new OrderAudioListAdapter.OnMediaPlayBtnClick() {
            @Override
            public void onClick(TeacherAudioModel item) {
                refreshPlayer(item);
            }
        });

        // A transparent divider 1 dp high, converted to pixels, leaves a gap between rows.
        mListView.setDivider(getResources().getDrawable(R.drawable.transparent));
        mListView.setDividerHeight(ScreenUtils.dip2px(1.0f));
        mListView.setAdapter(mAdapter);

        mSwipeRefresh.setLoadMorePreCount(1);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setOnLoadMoreListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.telbefen_pcolor_one,
                R.color.telbefen_pcolor_two,
                R.color.telbefen_pcolor_three,
                R.color.telbefen_pcolor_foure);
    }

    /**
     * Linear search by equals that returns the first matching index or -1, so with duplicates an
     * item maps to the earliest equal entry.
     */
    private int getPostion(TeacherAudioModel data) {
        int count = datas.size();
        for (int i = 0; i < count; i++) {
            if (data.equals(datas.get(i))) {
                return i;
            }
        }
        return -1;
    }

    private void refreshPlayer(final TeacherAudioModel data) {

        // The index comes from datas and not from the list row, so an item that is no longer in
        // the current list is turned away with a toast.
        final int curPostion = getPostion(data);

        if (curPostion == -1) {
            ToastFactory.toast(MyOderAudioListActivity.this, "数据异常", "success");
            return;
        }

        // Choosing the item that is already in progress only shows a toast and leaves playback as
        // it is.
        if (curPostion == curPlayPostion) {
            ToastFactory.toast(MyOderAudioListActivity.this, "当前语音正在播放", "success");
        } else {
            curPlayPostion = curPostion;

            playerBtnCv.setVisibility(View.VISIBLE);
            // The button keeps spinning with no icon until onPlayStart reports that audio really
            // began, or onPlayError that it failed.
            audioPlayBtn.spin();
            audioPlayBtn.hideIcon();
            audioTitleTv.setText("" + data.title);

            // Any clip that is still playing is stopped before the new path starts.
            if (am.isPlaying()) {
                am.stopPlay();
            }

            // The callbacks capture data and not its index, so later steps can find the item again
            // after the list has changed.
            am.play(data.path, new AudioManager.PlayCallback() {
                @Override
                public void onPlayStart(NbzAudioModel voice) {
                    audioPlayBtn.stopSpin();
                    audioPlayBtn.showPause(true);
                }

                @Override
                public void onPlayComplete(NbzAudioModel voice) {
                    am.markPlay(data);
                    // Nothing is playing now, so selecting the item again plays it.
                    curPlayPostion = -1;
                    // A refresh may have replaced the list since the item started, so it is
                    // looked up again.
                    int p = getPostion(data);
                    if (p == -1) {
                        return;
                    }
                    // Sets the played flag on the entry that is in datas now.
                    datas.get(p).isPlayed = 1;

                    // continue with the next item that has not been played yet
                    if (p + 1 < datas.size()) {
                        // Example: with p = 2 in a list of 5 where item 3 is played and item 4 is
                        // not, the loop skips 3 and posts item 4. If every later item is played,
                        // nothing is posted and playback stops. Posting the message, rather than
                        // calling refreshPlayer directly, starts the next item after this callback
                        // returns.
                        for (int i = p + 1; i < datas.size(); i++) {
                            if (!datas.get(i).isPlayed()) {
                                Message.obtain(handler, SIGN_PLAYER_NEXT, datas.get(i)).sendToTarget();
                                break;
                            }
                        }
                    }
                }

                @Override
                public void onPlayError(NbzAudioModel voice, int err) {
                    // A stop for the next selection is no failure. Otherwise the button stops
                    // spinning and the item can be selected again.
                    if (err != AudioManager.PlayCallback.ERR_PLAY_STOPPED) {
                        curPlayPostion = -1;
                        audioPlayBtn.stopSpin();
                        audioPlayBtn.showPlay(true);
                    }
                }

                @Override
                public void onPlayFileLoaded(NbzAudioModel voice) {
                }
            });
        }
    }

    @Override
    public void onLoadMore() {
        loadList(false);
    }

    @Override
    public void onRefresh() {
        loadList(true);
    }

    /**
     * Refresh asks for page 1, and load-more asks again for mPage, which the last success left on
     * the next page.
     */
    private void loadList(boolean refresh) {
        mPage = refresh ? 1 : mPage;
        RequestFactory.My.getAudioTeacherList(PAGE_SIZE, mPage).requestAsync(requestCallback);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns false in every case, which lets the Handler's own handleMessage run as well.
        switch (msg.what) {
            case SIGN_PLAYER_NEXT:
                refreshPlayer((TeacherAudioModel) msg.obj);
                break;
            default:
                break;
        }
        return false;
    }

    private RequestCallback requestCallback = new RequestCallback() {
        @Override
        public void onRequestComplete(DataHull dataHull) {
            mSwipeRefresh.setLoading(false);
            if (dataHull.isRequestSuccess()) {
                JsonHolder<ArrayList<TeacherAudioModel>> json = (JsonHolder<ArrayList<TeacherAudioModel>>) dataHull.getParsedData();
                // A first-page response dismisses the loading background, or shows the empty state
                // when it carries no data.
                if (mPage == 1 && mLoadingBkg.getVisibility() == View.VISIBLE) {
                    if (json.data != null) {
                        mLoadingBkg.done();
                    } else {
                        mLoadingBkg.empty();
                    }
                }

                // Page 1 replaces the list; later pages are appended to it.
                if (mPage == 1) {
                    datas.clear();
                    // The old index may name another item in the new list.
                    curPlayPostion = -1;
                }

                // mPage moves on even after an empty page, and hasMore then turns load-more off so
                // that page is not requested.
                mPage++;
                boolean hasMore = true;

                // Example: a first page of 10 items keeps load-more on and leaves mPage at 2. A
                // page of 8 or fewer items, or an empty page, turns load-more off.
                if (json.data == null || json.data.size() == 0) {
                    hasMore = false;
                } else {
                    datas.addAll(json.data);
                    if (json.data.size() <= 8) {
                        hasMore = false;
                    }
                }

                mSwipeRefresh.setLoadMoreEnabled(hasMore);

                mAdapter.notifyDataSetChanged();

            } else {
                // On failure mPage stays the same, so the next attempt asks for the same page
                // again. Only a failed first page switches the background to the fail view, whose
                // retry reloads it.
                if (mPage == 1) {
                    mLoadingBkg.fail();
                }
                mSwipeRefresh.setLoadMoreFailed();
                ErrorHandlerFactory.typeJsonHolder().handleError(dataHull);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the init call in onCreate.
        AudioManager.getInstance().release(this);
    }
}
