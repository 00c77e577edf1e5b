/*
 * Shows a paged list of teacher audio items in a swipe-refresh list with a loading background. The
 * first page is fetched lazily, only once the fragment is visible and nothing has been loaded yet.
 * Both onCreateView and setUserVisibleHint call showData, so whichever of the two comes last
 * starts the first load. loadList requests a page, and its callback replaces or extends the shared
 * datas list that the adapter built in setAdapter renders, advancing mPage after each success.
 */
package com.fm1031.app.anbz.teacher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.fm1031.app.anbz.adapter.OrderAudioListAdapter;
import com.fm1031.app.anbz.base.ZmFragment;
import com.fm1031.app.anbz.model.TeacherAudioModel;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.util.request.ErrorHandler.ErrorHandlerFactory;
import com.fm1031.app.util.request.RequestFactory;
import com.ixsalix.app.R;

import java.util.ArrayList;

import lx.af.request.DataHull;
import lx.af.request.RequestCallback;

/**
 * 预约老司机 列表  或者  预约有声老司机
 */
public class TeacherAudioListFragment extends ZmFragment {
  public final String TAG = TeacherAudioListFragment.class.getSimpleName();

  private int type;

  public static TeacherAudioListFragment newInstance(int type) {
    TeacherAudioListFragment inst = new TeacherAudioListFragment();
    inst.type = type;
    return inst;
  }

  private ArrayList<TeacherAudioModel> datas = new ArrayList<>();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.nv_fg_list_with_loading, null);
    ButterKnife.inject(this, v);
    // The visibility hint can arrive before the view exists, when showData cannot load yet, so the
    // load is retried here once the views are injected.
    if (getUserVisibleHint()) {
      showData();
    }
    return v;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Loads only while the list is empty, so returning to a tab that already holds data does not
    // refetch it.
    if (isVisibleToUser && datas.size() == 0) {
      showData();
    }
  }

  @Override
  public void initListener() {

  }

  public void showData() {
    if (mSwipeRefresh != null && datas != null && datas.size() == 0) {
      loadList(true);
    }
  }

  @Override
  public void setAdapter() {
    mAdapter = new OrderAudioListAdapter(getActivity(), datas);
  }

  @Override
  public void loadList(final boolean refresh) {
    // A refresh restarts at page 1, while a load-more keeps mPage, which the previous success
    // already advanced.
    mPage = refresh ? 1 : mPage;
    RequestFactory.Teacher.getAudioList(PAGE_SIZE, mPage).requestAsync(new RequestCallback() {
      @Override
      public void onRequestComplete(DataHull d) {
        mSwipeRefresh.setLoading(false);
        if (d.isRequestSuccess()) {
          JsonHolder<ArrayList<TeacherAudioModel>> json = (JsonHolder<ArrayList<TeacherAudioModel>>) d.getParsedData();
          if (mPage == 1 && json.data != null) {
            if (mLoadingBkg.getVisibility() == View.VISIBLE) {
              mLoadingBkg.done();
            }
          }

          // The page is advanced before the list is cleared, so a refresh that gets page 1 leaves
          // mPage at 2 for the next loadList(false).
          mPage++;
          if (refresh) {
            datas.clear();
          }
          boolean hasMore;
          if (json.data != null && json.data.size() != 0) {
            datas.addAll(json.data);
            // More pages are assumed only when this page held more than 8 items, so 9 items enable
            // load-more and 8 disable it.
            hasMore = json.data.size() > 8;
          } else {
            hasMore = false;
          }
          mSwipeRefresh.setLoadMoreEnabled(hasMore);
          mAdapter.notifyDataSetChanged();
        } else {
          // A failure on the first page swaps the loading background for its fail state, while a
          // later page only marks the load-more as failed.
          if (mPage == 1) {
            mLoadingBkg.fail();
          }
          mSwipeRefresh.setLoadMoreFailed();
          ErrorHandlerFactory.typeJsonHolder().handleError(d);
        }
      }
    });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.reset(this);
  }
}
