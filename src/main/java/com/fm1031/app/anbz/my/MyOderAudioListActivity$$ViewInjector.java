package com.fm1031.app.anbz.my;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fm1031.app.widget.IconFontTextView;
import com.fm1031.app.widget.MediaPlayButton;
import com.ixsalix.app.R;

import lx.af.view.SwipeRefresh.SwipeRefreshListLayout;
import lx.af.widget.LoadingBkgView;

/**
 * Binds each annotated field of the activity to its view, found by id in the inflated layout.
 */
public class MyOderAudioListActivity$$ViewInjector<T extends MyOderAudioListActivity>
    implements ButterKnife.Injector<T>
{
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source)
    {
        // findRequiredView fails when the id is absent, castView when the view has the wrong type;
        // the quoted field name appears in that error.
        View view = (View) finder.findRequiredView(source, R.id.swllist_refresh_layout, "field 'mSwipeRefresh'");
        target.mSwipeRefresh = ((SwipeRefreshListLayout)finder.castView(view, R.id.swllist_refresh_layout, "field 'mSwipeRefresh'"));
        view = (View) finder.findRequiredView(source, R.id.lv_listview, "field 'mListView'");
        target.mListView = ((ListView)finder.castView(view, R.id.lv_listview, "field 'mListView'"));
        view = (View) finder.findRequiredView(source, R.id.lbv_list_loading_view, "field 'mLoadingBkg'");
        target.mLoadingBkg = ((LoadingBkgView)finder.castView(view, R.id.lbv_list_loading_view, "field 'mLoadingBkg'"));
        view = (View) finder.findRequiredView(source, R.id.audio_play_btn, "field 'audioPlayBtn'");
        target.audioPlayBtn = ((MediaPlayButton)finder.castView(view, R.id.audio_play_btn, "field 'audioPlayBtn'"));
        view = (View) finder.findRequiredView(source, R.id.audio_title_tv, "field 'audioTitleTv'");
        target.audioTitleTv = ((TextView)finder.castView(view, R.id.audio_title_tv, "field 'audioTitleTv'"));
        view = (View) finder.findRequiredView(source, R.id.audio_share_icon, "field 'audioShareIcon'");
        target.audioShareIcon = ((IconFontTextView)finder.castView(view, R.id.audio_share_icon, "field 'audioShareIcon'"));
        view = (View) finder.findRequiredView(source, R.id.player_btn_cv, "field 'playerBtnCv'");
        target.playerBtnCv = ((RelativeLayout)finder.castView(view, R.id.player_btn_cv, "field 'playerBtnCv'"));
    }

    @Override
    public void reset(T target)
    {
        // Clearing every bound field releases the views after reset.
        target.mSwipeRefresh = null;
        target.mListView = null;
        target.mLoadingBkg = null;
        target.audioPlayBtn = null;
        target.audioTitleTv = null;
        target.audioShareIcon = null;
        target.playerBtnCv = null;
    }
}
