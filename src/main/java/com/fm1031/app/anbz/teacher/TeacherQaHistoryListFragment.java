/*
 * Lists a teacher's question-and-answer history page by page inside the profile pager, filling
 * TeacherAliveQaHistoryListAdapter from requests keyed by the teacher id. Loading waits until the
 * fragment is visible and has its view: setUserVisibleHint and onCreateView each call showData,
 * which loads the first page only when mSwipeRefresh is non-null and no rows are held yet.
 * loadList then pages forward, with mPage holding the next page to request.
 */
package com.fm1031.app.anbz.teacher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.fm1031.app.anbz.adapter.TeacherAliveQaHistoryListAdapter;
import com.fm1031.app.anbz.base.ZmFragment;
import com.fm1031.app.anbz.model.QaHistoryModel;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.util.request.ErrorHandler.ErrorHandlerFactory;
import com.fm1031.app.util.request.RequestFactory;
import com.ixsalix.app.R;

import java.util.ArrayList;

import lx.af.request.DataHull;
import lx.af.request.RequestCallback;

public class TeacherQaHistoryListFragment extends ZmFragment {

    public final String TAG = TeacherQaHistoryListFragment.class.getSimpleName();

    /**
     * Backing list shared with the adapter. A refresh clears it and each later page appends to it.
     */
    private ArrayList<QaHistoryModel> datas =new ArrayList<QaHistoryModel>();

    private String tid;

    private static final String ARG_TID = "tid";

    public static TeacherQaHistoryListFragment newInstance(String tid){
        TeacherQaHistoryListFragment f = new TeacherQaHistoryListFragment();
        f.tid = tid;
        // The id is kept in the arguments too, so a fragment the framework re-creates still has it.
        Bundle args = new Bundle();
        args.putString(ARG_TID, tid);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tid = getArguments().getString(ARG_TID);
        View view = inflater.inflate(R.layout.nv_fg_list_with_loading, null);
        ButterKnife.inject(this, view);
        // A fragment that is already visible when its view is created loads here, because the
        // earlier visibility hint came before the view existed.
        if(getUserVisibleHint()){
            showData();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser && datas.size() == 0){
            showData();
        }
    }

    @Override
    public void initListener() {

    }

    public void showData(){
        // These guards make the call do nothing before mSwipeRefresh is set and once any rows are
        // held, so switching back to the tab doesn't reload.
        if (mSwipeRefresh != null && datas != null && datas.size() == 0) {
            loadList(true);
        }
    }

    @Override
    public void setAdapter() {
        mAdapter =new TeacherAliveQaHistoryListAdapter(getActivity(),datas);
    }

    @Override
    public void loadList(final boolean refresh) {
        // Paging example: a refresh requests page 1, and a success moves mPage to 2, so the next
        // load-more asks for page 2. A failed request leaves mPage unchanged, so a retry asks for
        // the same page.
        mPage = refresh ? 1 : mPage;
        RequestFactory.Teacher.getQaHistoryList(tid, PAGE_SIZE, mPage).requestAsync(new RequestCallback() {
            @Override
            public void onRequestComplete(DataHull result) {
                // When mSwipeRefresh is null the whole response is ignored, including the page
                // counter and the data list.
                if(mSwipeRefresh != null) {
                    mSwipeRefresh.setLoading(false);
                    if (result.isRequestSuccess()) {
                        JsonHolder<ArrayList<QaHistoryModel>> json = (JsonHolder<ArrayList<QaHistoryModel>>) result.getParsedData();
                        // Only a first-page response dismisses the full-screen loading background, or
                        // shows the empty state when it carries no data.
                        if (mPage == 1 && mLoadingBkg.getVisibility() == View.VISIBLE) {
                            if (json.data != null) {
                                mLoadingBkg.done();
                            } else {
                                mLoadingBkg.empty();
                            }
                        }
                        mPage++;
                        if (refresh) {
                            datas.clear();
                        }

                        // Load-more stays enabled only for a page of more than 8 rows. For
                        // example, 10 rows leave it on, while 8 rows, an empty list or a null list
                        // turn it off.
                        boolean hasMore = true;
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
                        // Only a failure while mPage is still 1 switches the full-screen
                        // background to its failed state; later pages only mark load-more as
                        // failed.
                        if (mPage == 1) {
                            mLoadingBkg.fail();
                        }
                        mSwipeRefresh.setLoadMoreFailed();
                        ErrorHandlerFactory.typeJsonHolder().handleError(result);
                    }
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife.reset clears the view fields that were injected in onCreateView once the
        // fragment's view is torn down.
        ButterKnife.reset(this);
    }
}
