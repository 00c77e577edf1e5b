/*
 * Binds the fragment's player bar views after the base fragment's own views, and clears them
 * again. inject first lets the ZmFragment injector bind its fields and then finds and casts the
 * four player views by id; reset clears the base fields first and then these four.
 */
package com.fm1031.app.anbz.audio;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fm1031.app.anbz.base.ZmFragment$$ViewInjector;
import com.fm1031.app.widget.IconFontTextView;
import com.fm1031.app.widget.MediaPlayButton;
import com.ixsalix.app.R;

public class AudioOrderListFragment$$ViewInjector<T extends AudioOrderListFragment> extends ZmFragment$$ViewInjector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The base fields are bound first, so the base class's views are set before this class's
    // fields.
    super.inject(finder, target, source);

    View view;
    // A missing id makes findRequiredView fail with the quoted field name in the message.
    view = finder.findRequiredView(source, R.id.audio_play_btn, "field 'audioPlayBtn'");
    target.audioPlayBtn = finder.<MediaPlayButton>castView(view, R.id.audio_play_btn, "field 'audioPlayBtn'");
    view = finder.findRequiredView(source, R.id.audio_title_tv, "field 'audioTitleTv'");
    target.audioTitleTv = finder.<TextView>castView(view, R.id.audio_title_tv, "field 'audioTitleTv'");
    view = finder.findRequiredView(source, R.id.audio_share_icon, "field 'audioShareIcon'");
    target.audioShareIcon = finder.<IconFontTextView>castView(view, R.id.audio_share_icon, "field 'audioShareIcon'");
    view = finder.findRequiredView(source, R.id.player_btn_cv, "field 'playerBtnCv'");
    target.playerBtnCv = finder.<RelativeLayout>castView(view, R.id.player_btn_cv, "field 'playerBtnCv'");
  }

  @Override
  public void reset(T target) {
    // The base fields are cleared too, so the whole fragment lets go of its views.
    super.reset(target);

    target.audioPlayBtn = null;
    target.audioTitleTv = null;
    target.audioShareIcon = null;
    target.playerBtnCv = null;
  }
}
