/*
 * Fills the thumbnail, title, view count and time fields of a TeacherBlogFgListAdapter.ViewHolder
 * from a blog row view by resource id, and sets them back to null on reset.
 */
package com.fm1031.app.anbz.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsalix.app.R;

public class TeacherBlogFgListAdapter$ViewHolder$$ViewInjector<T extends TeacherBlogFgListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a missing id or a view of the wrong type fails here, naming the
   * field; the title field is filled from the nli_title_tv id.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.thum_iv, "field 'thumIv'");
    target.thumIv = finder.castView(view, R.id.thum_iv, "field 'thumIv'");
    view = finder.findRequiredView(source, R.id.nli_title_tv, "field 'title'");
    target.title = finder.castView(view, R.id.nli_title_tv, "field 'title'");
    view = finder.findRequiredView(source, R.id.view_count_tv, "field 'viewCountTv'");
    target.viewCountTv = finder.castView(view, R.id.view_count_tv, "field 'viewCountTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
  }

  @Override public void reset(T target) {
    target.thumIv = null;
    target.title = null;
    target.viewCountTv = null;
    target.timeTv = null;
  }
}
