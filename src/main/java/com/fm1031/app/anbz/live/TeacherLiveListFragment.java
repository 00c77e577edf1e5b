/*
 * Lists teachers' live sessions page by page. The first page loads when the fragment becomes
 * visible, and the list reloads whenever a LiveFgTypeChangeEvent changes the sort order. type and
 * sortType come from the arguments set in newInstance, and a changed sortType is written back so a
 * recreated view keeps it. loadList fills the shared datas list, which the AliveListAdapter shows
 * and item clicks read; follow taps from the adapter post an order request and then reload. The
 * fragment registers on the default EventBus in onCreateView and unregisters in onDestroyView.
 */
package com.fm1031.app.anbz.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.fm1031.app.anbz.act.SimpleNewsListActivity;
import com.fm1031.app.anbz.adapter.AliveListAdapter;
import com.fm1031.app.anbz.base.ZmFragment;
import com.fm1031.app.anbz.event.LiveFgTypeChangeEvent;
import com.fm1031.app.anbz.model.LivePlayOption;
import com.fm1031.app.anbz.model.TeacherLiveModel;
import com.fm1031.app.anbz.model.TeacherModel;
import com.fm1031.app.anbz.teacher.OrderTeacherOnClickLisener;
import com.fm1031.app.anbz.util.TeacherHelper;
import com.fm1031.app.anbz.util.spanned.Regex;
import com.fm1031.app.anbz.util.spanned.Span;
import com.fm1031.app.anbz.util.spanned.Trestle;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.util.ScreenUtil;
import com.fm1031.app.util.request.ErrorHandler.ErrorHandlerFactory;
import com.fm1031.app.util.request.RequestFactory;
import com.fm1031.app.widget.ToastFactory;
import com.ixsalix.app.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import lx.af.request.DataHull;
import lx.af.request.RequestCallback;
import lx.af.utils.ActivityLauncher.SimpleActivityLauncher;

public class TeacherLiveListFragment extends ZmFragment {
    public final String TAG = TeacherLiveListFragment.class.getSimpleName();


    /**
     * The list category sent as the second argument of getLiveList.
     */
    private int type;

    /**
     * Shared with the adapter and the click handler; it is cleared only after a successful
     * refresh, so a failed reload keeps the current rows.
     */
    private ArrayList<TeacherLiveModel> datas = new ArrayList<TeacherLiveModel>();

    /**
     * Sort order sent as the first argument of getLiveList; a LiveFgTypeChangeEvent replaces it.
     */
    private int sortType = 0;
    private static final String ARG_TYPE = "type";
    private static final String ARG_SORT_TYPE = "sort_type";

    public static TeacherLiveListFragment newInstance(int type, int sortType) {
        TeacherLiveListFragment fragment = new TeacherLiveListFragment();
        // Kept in the arguments too, which a fragment recreated through the empty constructor gets
        // back.
        fragment.type = type;
        fragment.sortType = sortType;
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putInt(ARG_SORT_TYPE, sortType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read again on each view creation, so a sortType that onEvent wrote back
        // survives.
        type = getArguments().getInt(ARG_TYPE);
        sortType = getArguments().getInt(ARG_SORT_TYPE);
        View view = inflater.inflate(R.layout.nv_fg_list_with_loading, null);
        ButterKnife.inject(this, view);

        // setUserVisibleHint can arrive before the view exists, when showData does nothing; this
        // check loads for a page that is already visible.
        if (getUserVisibleHint()) {
            showData();
        }
        // Registering twice makes EventBus throw, so registration happens only when it is missing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only while nothing is shown, so swiping back to this page doesn't fetch again.
        if (isVisibleToUser && datas.size() == 0) {
            showData();
        }

    }

    @Override
    public void configListView() {
        super.configListView();
        // Leaves 54 dp below the last row.
        mListView.setPadding(0, 0, 0, ScreenUtil.dip2px(getActivity(), 54));
    }

    @Override
    public void initLoadingBkgView() {
        // Retry opens SimpleNewsListActivity instead of reloading the list.
        mLoadingBkg.setRetryClickCallback(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleActivityLauncher.of(getActivity(), SimpleNewsListActivity.class).start();
            }
        });
        // Shows the loading state until the first answer swaps it for the list or the empty text.
        mLoadingBkg.loading();
    }

    @Override
    public void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count header views; with one header, position 1 maps to datas[0],
                // and header taps turn negative and are ignored.
                position = position - mListView.getHeaderViewsCount();
                if (position >= 0 && position < datas.size() && datas.get(position) != null) {
                    TeacherLiveModel item = datas.get(position);
                    // 进入直播详情
                    SimpleActivityLauncher.of(getActivity(), LiveDetailActivity.class)
                            .putExtra("extra_live_play_option", new LivePlayOption(item.liveid, item.livePwd))
                            .putExtra("extra_live_teacher", new TeacherModel(item.teacherid, item.tlevel, item.avatar, item.teachername))
                            .start();
                }
            }
        });

    }

    @Override
    public void setAdapter() {
        // The adapter holds the same datas list, so changing datas and calling
        // notifyDataSetChanged is all a reload needs.
        mAdapter = new AliveListAdapter(getActivity(), datas);
        ((AliveListAdapter) mAdapter).setOrderTeacherOnClickLisener(orderTeacherOnClickLisener);
    }

    public void showData() {
        // A null mSwipeRefresh means there is no view yet; a non-empty list means data is already
        // shown.
        if (mSwipeRefresh != null && datas != null && datas.size() == 0) {
            loadList(true);
        }
    }

    @Override
    public void loadList(final boolean refresh) {
        // Requests 10 items per page. mPage, the next page, advances only when an answer arrives,
        // so a failed refresh keeps it under the rows it keeps.
        final int page = refresh ? 1 : mPage;
        RequestFactory.Live.getLiveList(sortType, type, PAGE_SIZE, page).requestAsync(new RequestCallback<JsonHolder<ArrayList<TeacherLiveModel>>>() {
            @Override
            public void onRequestComplete(DataHull<JsonHolder<ArrayList<TeacherLiveModel>>> d) {
                // An answer that arrives after the view is gone is dropped.
                if (mSwipeRefresh == null) return;
                mSwipeRefresh.setLoading(false);
                if (d.isRequestSuccess()) {
                    JsonHolder<ArrayList<TeacherLiveModel>> json = d.getParsedData();
                    // The loading background changes only on a refresh while it is still visible,
                    // that is, on the first load.
                    if (refresh && json.data != null && mLoadingBkg.getVisibility() == View.VISIBLE) {
                        if (json.data.size() > 0) {
                            mLoadingBkg.done();
                        } else {
                            mLoadingBkg.empty(getEmptyTagStr());
                        }
                    }
                    // 页码累加
                    mPage = page + 1;
                    if (refresh) {
                        datas.clear();
                    }
                    boolean moreDatas = true;
                    if (json.data == null || json.data.size() == 0) {
                        moreDatas = false;
                    } else {
                        datas.addAll(json.data);
                        // A page of 9 or more rows keeps load-more on; 8 or fewer, or a null or
                        // empty page, turns it off.
                        if (json.data.size() <= 8) {
                            moreDatas = false;
                        }
                    }
                    mSwipeRefresh.setLoadMoreEnabled(moreDatas);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A failed first page shows the empty state instead of an error; kept rows stay
                    // uncovered.
                    if (datas.size() == 0) {
                        mLoadingBkg.empty(getEmptyTagStr());
                    }
                    mSwipeRefresh.setLoadMoreFailed();
                }
            }
        });
    }

    private CharSequence getEmptyTagStr() {

        // Builds the empty-state text with its second clause colored v3_font_l_blue through a
        // regex match.
        Span span = new Span.Builder("当前老师都休息了，去看个漫画消遣下吧！")
                .regex(new Regex("去看个漫画消遣下吧！", Regex.CASE_INSENSITIVE))
                .foregroundColor(getActivity().getResources().getColor(R.color.v3_font_l_blue))
                .build();
        return Trestle.getFormattedText(span);
    }

    /**
     * EventBus delivers posted events to methods named onEvent. The new sort is saved to the
     * arguments and the list reloads from page 1.
     */
    public void onEvent(LiveFgTypeChangeEvent event) {
        if (event != null) {
            sortType = event.getType();
            getArguments().putInt(ARG_SORT_TYPE, sortType);
            loadList(true);
        }
    }

    private OrderTeacherOnClickLisener orderTeacherOnClickLisener = new OrderTeacherOnClickLisener() {
        @Override
        public void onClick(String tid, final int followState) {
            // The loading dialog stays up until the answer and is dismissed on success and on
            // failure alike.
            showLoadingDialog("正在提交");
            // followState decides both the order type sent and the success text; on success the
            // list reloads to show the new follow state.
            RequestFactory.Teacher.orderTeacher(tid, TeacherHelper.getPostOrderType(followState)).requestAsync(new RequestCallback<JsonHolder<Object>>() {
                @Override
                public void onRequestComplete(DataHull<JsonHolder<Object>> d) {
                    if (d.isRequestSuccess()) {
                        ToastFactory.toast(getActivity(), TeacherHelper.getPostOrderSuccessTag(followState), "success");
                        loadList(true);
                    } else {
                        ErrorHandlerFactory.typeJsonHolder().handleError(d);
                    }
                    dismissLoadingDialog();
                }
            });
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected views so they aren't held after the view is destroyed.
        ButterKnife.reset(this);
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
