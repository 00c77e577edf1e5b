/*
 * Shows a paged list of Notice items of one type, loading the first page only once the fragment is
 * visible to the user. The list views, loading view, adapter, page counter and page size come from
 * ZmFragment, which this class fills in through setAdapter, initListener and loadList. datas is
 * the one list shared by the adapter and the request callback. Each successful response adds to it
 * and advances mPage, so a later loadList(false) asks for the next page.
 */
package com.fm1031.app.anbz.teacher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.fm1031.app.activity.web.RichWebActivity;
import com.fm1031.app.anbz.adapter.TeacherWarListAdapter;
import com.fm1031.app.anbz.base.ZmFragment;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.model.Notice;
import com.fm1031.app.util.request.ErrorHandler.ErrorHandlerFactory;
import com.fm1031.app.util.request.RequestFactory;
import com.ixsalix.app.R;

import java.util.ArrayList;

import lx.af.request.DataHull;
import lx.af.request.RequestCallback;
import lx.af.utils.ActivityLauncher.SimpleActivityLauncher;

public class TeacherWarListFragment extends ZmFragment {

  public final String TAG = TeacherWarListFragment.class.getSimpleName();

  private int type;

  private ArrayList<Notice> datas = new ArrayList<Notice>();

  private static final String ARG_TYPE = "type";

  public static TeacherWarListFragment newInstance(int type) {
      TeacherWarListFragment fragment = new TeacherWarListFragment();
      fragment.type = type;
      // Kept in the arguments too, so a fragment the framework re-creates still has it.
      Bundle args = new Bundle();
      args.putInt(ARG_TYPE, type);
      fragment.setArguments(args);
      return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
          Bundle savedInstanceState) {
      // Read back here because the field set in newInstance is lost when the framework re-creates
      // the fragment.
      type = getArguments().getInt(ARG_TYPE);
      View view = inflater.inflate(R.layout.nv_fg_list_with_loading, null);
      ButterKnife.inject(this, view);
      // Covers the case where the fragment is already visible when its view is built, because
      // setUserVisibleHint may have run before the view existed.
      if (getUserVisibleHint()) {
          showData();
      }
      return view;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
      super.setUserVisibleHint(isVisibleToUser);
      if (isVisibleToUser) {
          // Only an empty list triggers a load, so switching back to this page does not refetch
          // items already shown.
          if (datas.size() == 0) {
              showData();
          }
      }
  }
  @Override
  public void initListener() {
      mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              int headerCount = mListView.getHeaderViewsCount();
              // Header views take the first adapter positions: with one header, a click at
              // position 3 reads datas index 2. The page opened is the same for every notice.
              int p = position - headerCount;
              Notice focusInfo = datas.get(p);
              if (null != focusInfo) {
                  if (focusInfo != null) {
                          SimpleActivityLauncher.of(getActivity(), RichWebActivity.class)
                                  .putExtra(RichWebActivity.WEB_URL_STR_INDEX, "http://203.0.113.10/nbz_test/war.html")
                                  .start();
                  }
              }
          }
      });
  }
  public void showData() {
      // A null mSwipeRefresh means there is no list to fill yet; onCreateView calls this method
      // again once the view is built.
      if (mSwipeRefresh != null) {
          if (datas != null && datas.size() == 0) {
              loadList(true);
          }
      }
  }

  @Override
  public void setAdapter() {
      mAdapter = new TeacherWarListAdapter(getActivity(), datas);
  }

  @Override
  public void loadList(final boolean refresh) {
      // A refresh restarts at page 1; otherwise mPage already points past the last page loaded.
      mPage = refresh ? 1 : mPage;

      RequestFactory.Announce.getFocusInfoList(type, PAGE_SIZE, mPage)
              .requestAsync(new RequestCallback() {
                  @Override
                  public void onRequestComplete(DataHull d) {
                      // The response is dropped when mSwipeRefresh is null, the same no-view case
                      // that showData checks.
                      if (mSwipeRefresh == null) {
                          return;
                      }
                      mSwipeRefresh.setLoading(false);
                      if (d.isRequestSuccess()) {

                          JsonHolder<ArrayList<Notice>> json = (JsonHolder<ArrayList<Notice>>)d.getParsedData();

                          if (mPage == 1 && json.data != null && mLoadingBkg.getVisibility() == View.VISIBLE) {
                              mLoadingBkg.done();
                          }

                          mPage++;

                          boolean bHaveMore = true;
                          // Old items are cleared only now, so they stay visible while a refresh
                          // is in flight.
                          if (refresh) {
                              datas.clear();
                          }
                          if (json.data != null && json.data.size() != 0) {
                              datas.addAll(json.data);
                              // More pages are assumed only when this page held more than 8 items:
                              // 9 items enables load-more, while 8 or fewer disables it.
                              bHaveMore = !(json.data.size() <= 8);
                          } else {
                              bHaveMore = false;
                          }
                          mSwipeRefresh.setLoadMoreEnabled(bHaveMore);
                          mAdapter.notifyDataSetChanged();

                      } else {

                          // Only a first-page failure replaces the list with the failed loading
                          // view. A later page failure just reports load-more as failed.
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
