/*
 * Connects the activity to its layout: inject looks up seven views by id in the given source and
 * stores each one in the matching field of the target, and reset sets those same fields back to
 * null. The activity calls ButterKnife.inject on itself after setContentView, which leads here, so
 * all seven ids must be in that layout.
 */
package com.fm1031.app.anbz.my;

import android.view.View;

import butterknife.ButterKnife;

import com.ixsalix.app.R;

public class MyOderAudioListActivity$$ViewInjector<T extends MyOderAudioListActivity>
    implements ButterKnife.Injector<T>
{
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source)
    {
        // Each field takes two steps. findRequiredView fails with the quoted field name if the id
        // is not found, and castView then converts the view to the field's declared type.
        View view = finder.findRequiredView(source, R.id.swllist_refresh_layout, "field 'mSwipeRefresh'");
        target.mSwipeRefresh = finder.castView(view, R.id.swllist_refresh_layout, "field 'mSwipeRefresh'");
        view = finder.findRequiredView(source, R.id.lv_listview, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.lv_listview, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.lbv_list_loading_view, "field 'mLoadingBkg'");
        target.mLoadingBkg = finder.castView(view, R.id.lbv_list_loading_view, "field 'mLoadingBkg'");
        view = finder.findRequiredView(source, R.id.audio_play_btn, "field 'audioPlayBtn'");
        target.audioPlayBtn = finder.castView(view, R.id.audio_play_btn, "field 'audioPlayBtn'");
        view = finder.findRequiredView(source, R.id.audio_title_tv, "field 'audioTitleTv'");
        target.audioTitleTv = finder.castView(view, R.id.audio_title_tv, "field 'audioTitleTv'");
        view = finder.findRequiredView(source, R.id.audio_share_icon, "field 'audioShareIcon'");
        target.audioShareIcon = finder.castView(view, R.id.audio_share_icon, "field 'audioShareIcon'");
        view = finder.findRequiredView(source, R.id.player_btn_cv, "field 'playerBtnCv'");
        target.playerBtnCv = finder.castView(view, R.id.player_btn_cv, "field 'playerBtnCv'");
    }

    @Override
    public void reset(T target)
    {
        target.mSwipeRefresh = null;
        target.mListView = null;
        target.mLoadingBkg = null;
        target.audioPlayBtn = null;
        target.audioTitleTv = null;
        target.audioShareIcon = null;
        target.playerBtnCv = null;
    }
}
