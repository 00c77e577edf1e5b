/*
 * Shows a pageable list of hot teachers, where tapping a row opens the teacher's detail screen and
 * a row's follow control posts a follow or unfollow request and then reloads. Each instance stands
 * for one pager tab: its type is the tab position, and the list request sends it together with
 * sortType. Loading waits for both a view and visibility. onCreateView handles a page that starts
 * visible, setUserVisibleHint handles later ones, and showData loads only when datas is empty.
 * Sort changes arrive as EventBus events between onCreateView and onDestroyView; each one rewrites
 * the stored sort and reloads page 1.
 */
package com.fm1031.app.anbz.hotman;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.fm1031.app.anbz.adapter.HotManListAdapter;
import com.fm1031.app.anbz.base.ZmFragment;
import com.fm1031.app.anbz.event.FamousFgTypeChangeEvent;
import com.fm1031.app.anbz.model.HotTeacherModel;
import com.fm1031.app.anbz.teacher.OrderTeacherOnClickLisener;
import com.fm1031.app.anbz.teacher.TeacherDetailActivity;
import com.fm1031.app.anbz.util.TeacherHelper;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.util.StringUtil;
import com.fm1031.app.util.request.ErrorHandler.ErrorHandlerFactory;
import com.fm1031.app.util.request.RequestFactory;
import com.fm1031.app.widget.ToastFactory;
import com.ixsalix.app.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import lx.af.request.DataHull;
import lx.af.request.RequestCallback;
import lx.af.utils.ActivityLauncher.SimpleActivityLauncher;

/**
 * 热门名师列表
 */
public class HotManListFragment extends ZmFragment {
    public final String TAG = HotManListFragment.class.getSimpleName();

    /**
     * Shared with the adapter and changed in place; while it is empty, showing the page triggers a
     * load.
     */
    private ArrayList<HotTeacherModel> datas = new ArrayList<HotTeacherModel>();
    /**
     * The tab position given by newInstance, sent as a filter with each teacher list request.
     */
    private int type;
    private int sortType;
    private static final String ARG_TYPE = "type";
    private static final String ARG_SORT_TYPE = "sort_type";

    /**
     * One listener is shared by every row. The `followState` argument is the row's current follow
     * state. The dialog closes whichever way the request ends.
     */
    private OrderTeacherOnClickLisener orderTeacherOnClickLisener = new OrderTeacherOnClickLisener() {
        @Override
        public void onClick(String tid, final int followState) {
            showLoadingDialog("正在提交");
            // The current follow state selects the action to post. The success toast also comes
            // from that state, and the reload from page 1 refreshes each row's state.
            RequestFactory.Teacher.orderTeacher(tid, TeacherHelper.getPostOrderType(followState)).requestAsync(new RequestCallback() {
                @Override
                public void onRequestComplete(DataHull result) {
                    if (result.isRequestSuccess()) {
                        ToastFactory.toast(getActivity(), TeacherHelper.getPostOrderSuccessTag(followState), "success");
                        loadList(true);
                    } else {
                        ErrorHandlerFactory.typeJsonHolder().handleError(result);
                    }
                    dismissLoadingDialog();
                }
            });
        }
    };

    public static HotManListFragment newInstance(int type, int sortType) {
        HotManListFragment ret = new HotManListFragment();
        ret.type = type;
        ret.sortType = sortType;
        // Kept in the arguments too, which a fragment recreated through the empty constructor gets
        // back.
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putInt(ARG_SORT_TYPE, sortType);
        ret.setArguments(args);
        return ret;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments hold the latest values, because onEvent also writes the sort there; recreated
        // fragments depend on this.
        type = getArguments().getInt(ARG_TYPE);
        sortType = getArguments().getInt(ARG_SORT_TYPE);
        View view = inflater.inflate(R.layout.nv_fg_list_with_loading, null);
        ButterKnife.inject(this, view);
        // Covers a page that is visible before setUserVisibleHint could load it with a view in
        // place.
        if (getUserVisibleHint()) {
            showData();
        }
        // Guarded so that a rebuilt view does not register twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only on first display, or after an earlier load left no rows.
        if (isVisibleToUser && datas.size() == 0) {
            showData();
        }
    }

    @Override
    public void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include header rows, which are subtracted here; with two headers,
                // position 2 is row 0.
                int index = position - mListView.getHeaderViewsCount();
                if (index >= 0 && index < mAdapter.getCount()) {
                    HotTeacherModel item = datas.get(index);
                    // Rows without a teacher id are ignored. The live flag is true only when
                    // teacherislive is positive.
                    if (item != null && !StringUtil.emptyAll(item.teacherid)) {
                        SimpleActivityLauncher
                                .of(getActivity(), TeacherDetailActivity.class)
                                .putExtra("extra_teacher_id", item.teacherid + "")
                                .putExtra("is_tacher_open_live", item.teacherislive > 0).start();
                    }
                }
            }
        });
    }

    @Override
    public void setAdapter() {
        // Built on datas and given the shared follow listener, so every row posts through it.
        mAdapter = new HotManListAdapter(getActivity(), datas);
        ((HotManListAdapter) mAdapter).setOrderTeacherOnClickLisener(orderTeacherOnClickLisener);
    }

    public void showData() {
        if (mSwipeRefresh != null && datas != null && datas.size() == 0) {
            loadList(true);
        }
    }

    @Override
    public void loadList(final boolean refresh) {
        // A refresh asks for page 1; load-more uses the page already advanced by the previous
        // success, which a failed refresh leaves under the rows it keeps.
        final int page = refresh ? 1 : mPage;
        RequestFactory.Teacher.getHotList(sortType, type, PAGE_SIZE, page).requestAsync(new RequestCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onRequestComplete(DataHull result) {
                // When no mSwipeRefresh is left, there is nothing to update and the result is
                // ignored.
                if (mSwipeRefresh != null) {
                    mSwipeRefresh.setLoading(false);
                    boolean hasMore = true;
                    if (result.isRequestSuccess()) {
                        JsonHolder<ArrayList<HotTeacherModel>> json = (JsonHolder<ArrayList<HotTeacherModel>>) result.getParsedData();
                        // Only a refresh that returns data takes down a loading background that is
                        // still visible; load-more pages leave it alone.
                        if (refresh && json.data != null && mLoadingBkg.getVisibility() == View.VISIBLE) {
                            mLoadingBkg.done();
                        }
                        // page + 1 becomes the next load-more page: page 1 leads to 2, and page 4
                        // leads to 5.
                        mPage = page + 1;
                        if (refresh) {
                            datas.clear();
                        }
                        if (json.data == null || json.data.size() == 0) {
                            hasMore = false;
                        } else {
                            datas.addAll(json.data);
                            // A page of 8 rows or fewer ends paging; for example 8 rows turn
                            // load-more off, while 10 keep it on.
                            if (json.data.size() <= 8) {
                                hasMore = false;
                            }
                        }
                        mSwipeRefresh.setLoadMoreEnabled(hasMore);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // When the first page fails with no rows kept, the loading background
                        // shows the failure with its retry.
                        if (datas.size() == 0) {
                            mLoadingBkg.fail();
                        }
                        mSwipeRefresh.setLoadMoreFailed();
                    }
                }
            }
        });
    }

    /**
     * Posted by the activity when the sort drop-down changes while teachers are shown; every live
     * instance reloads.
     */
    public void onEvent(FamousFgTypeChangeEvent event) {
        if (event != null) {
            sortType = event.getType();
            getArguments().putInt(ARG_SORT_TYPE, sortType);
            loadList(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the injected views; the EventBus registration is then dropped so no events
        // reach a fragment without a view.
        ButterKnife.reset(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
