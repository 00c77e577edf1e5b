/*
 * Lists one teacher's blog posts, fetched by the id given to newInstance, in a paged swipe-refresh
 * list, and opens a tapped post's link in RichWebActivity. The id travels through the fragment
 * arguments, and onCreateView reads it back before any request is made. showData starts the first
 * page only when the view exists and the list is empty, and it is called from both onCreateView
 * and setUserVisibleHint. The loadList callback fills datas, which both the adapter and the click
 * listener index.
 */
package com.fm1031.app.anbz.teacher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.fm1031.app.activity.web.RichWebActivity;
import com.fm1031.app.anbz.adapter.TeacherBlogFgListAdapter;
import com.fm1031.app.anbz.base.ZmFragment;
import com.fm1031.app.anbz.model.BlogModel;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.util.request.RequestFactory;
import com.ixsalix.app.R;

import java.util.ArrayList;

import lx.af.request.DataHull;
import lx.af.request.RequestCallback;
import lx.af.utils.ActivityLauncher.SimpleActivityLauncher;

/**
 * 老司机 博客列表
 */
public class TeacherBlogListFragment extends ZmFragment {
  public final String TAG = TeacherBlogListFragment.class.getSimpleName();

  private String tid;

  private static final String ARG_TID = "tid";

  public static TeacherBlogListFragment newInstance(String tid) {
    TeacherBlogListFragment inst = new TeacherBlogListFragment();
    inst.tid = tid;
    // Kept in the arguments too, so a fragment the framework re-creates still has it.
    Bundle args = new Bundle();
    args.putString(ARG_TID, tid);
    inst.setArguments(args);
    return inst;
  }

  private ArrayList<BlogModel> datas = new ArrayList<>();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Reading the id back here restores it in an instance the framework re-created, where the
    // field starts out null.
    tid = getArguments().getString(ARG_TID);
    View v = inflater.inflate(R.layout.nv_fg_list_with_loading, null);
    ButterKnife.inject(this, v);
    if (getUserVisibleHint()) {
      showData();
    }
    return v;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser && datas.size() == 0) {
      showData();
    }
  }

  @Override
  public void initListener() {
    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count the list's header views, so with one header, position 3 maps to datas
        // index 2, and taps on a header give a negative index that is ignored.
        int i = position - mListView.getHeaderViewsCount();
        if (i >= 0 && i < datas.size()) {
          BlogModel focusInfo = datas.get(i);
          // Null entries in the list are skipped instead of opening a page.
          if (focusInfo != null) {
            SimpleActivityLauncher.of(getActivity(), RichWebActivity.class)
                .putExtra(RichWebActivity.WEB_URL_STR_INDEX, focusInfo.link).start();
          }
        }
      }
    });
  }

  public void showData() {
    if (mSwipeRefresh != null && datas != null && datas.size() == 0) {
      loadList(true);
    }
  }

  @Override
  public void setAdapter() {
    mAdapter = new TeacherBlogFgListAdapter(getActivity(), datas);
  }

  @Override
  public void loadList(final boolean refresh) {
    // A refresh restarts at page 1, while a load-more keeps mPage, which the previous success
    // already advanced.
    mPage = refresh ? 1 : mPage;
    RequestFactory.Teacher.getBlogList(tid, PAGE_SIZE, mPage).requestAsync(new RequestCallback() {
      @Override
      public void onRequestComplete(DataHull d) {
        // The response can arrive after onDestroyView, when ButterKnife.reset has cleared the
        // injected views, so the result is dropped instead of touching them.
        if (mSwipeRefresh == null) {
          return;
        }
        mSwipeRefresh.setLoading(false);
        if (d.isRequestSuccess()) {
          JsonHolder<ArrayList<BlogModel>> json = (JsonHolder<ArrayList<BlogModel>>) d.getParsedData();
          // Only the first page's response dismisses the loading background, or shows the empty
          // state when it carries no data.
          if (mPage == 1 && mLoadingBkg.getVisibility() == View.VISIBLE) {
            if (json.data != null) {
              mLoadingBkg.done();
            } else {
              mLoadingBkg.empty();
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
            // Load-more stays enabled only when this page held more than 8 items, so a page of 9
            // allows another request and a page of 8 ends paging.
            hasMore = json.data.size() > 8;
          } else {
            hasMore = false;
          }
          mSwipeRefresh.setLoadMoreEnabled(hasMore);
          mAdapter.notifyDataSetChanged();
        } else {
          // A failure on the first page shows the fail state, while a later page only marks the
          // load-more as failed, and the loaded posts stay on screen.
          if (mPage == 1) {
            mLoadingBkg.fail();
          }
          mSwipeRefresh.setLoadMoreFailed();
        }
      }
    });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the injected views, which lets the request callback tell that the view is gone.
    ButterKnife.reset(this);
  }
}
