/*
 * Binds the cover image, tag, title and time views of a news row to NewViewHolder by id and casts
 * each one to its field type; reset nulls the same four fields.
 */
package com.fm1031.app.anbz.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsalix.app.R;

public class MainNewsAdapter$NewViewHolder$$ViewInjector<T extends MainNewsAdapter.NewViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id and the field name differ here, so the layout must carry nli_thum_iv for coverIv. A
    // missing id stops the bind with an error naming the field.
    view = finder.findRequiredView(source, R.id.nli_thum_iv, "field 'coverIv'");
    target.coverIv = finder.castView(view, R.id.nli_thum_iv, "field 'coverIv'");
    view = finder.findRequiredView(source, R.id.item_tag_tv, "field 'tagTv'");
    target.tagTv = finder.castView(view, R.id.item_tag_tv, "field 'tagTv'");
    view = finder.findRequiredView(source, R.id.nli_title_tv, "field 'title'");
    target.title = finder.castView(view, R.id.nli_title_tv, "field 'title'");
    view = finder.findRequiredView(source, R.id.nli_time_tv, "field 'time'");
    target.time = finder.castView(view, R.id.nli_time_tv, "field 'time'");
  }

  @Override public void reset(T target) {
    target.coverIv = null;
    target.tagTv = null;
    target.title = null;
    target.time = null;
  }
}
