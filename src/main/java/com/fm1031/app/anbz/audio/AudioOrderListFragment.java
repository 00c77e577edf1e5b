/*
 * Lists audio items fetched page by page and plays them one at a time through the shared
 * AudioManager, with a player bar that shows the current title and a play/pause button. Loading
 * starts once the view exists and the fragment is visible: onCreateView or setUserVisibleHint
 * calls showData, which asks for page 1 while the list is empty. A tap on an item's play button in
 * the adapter goes to refreshPlayer, which records the index, spins the button and starts
 * playback. The player callbacks stop the spin, or when an item ends they mark it played and post
 * the next unplayed item through the Handler, which calls refreshPlayer again. curPlayPostion and
 * datas are shared by all these paths and are reset on refresh.
 */
package com.fm1031.app.anbz.audio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obrinex.lib_eco_im.audio.AudioManager;
import com.fm1031.app.anbz.adapter.OrderAudioListAdapter;
import com.fm1031.app.anbz.base.ZmFragment;
import com.fm1031.app.anbz.model.NbzAudioModel;
import com.fm1031.app.anbz.model.TeacherAudioModel;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.util.Log;
import com.fm1031.app.util.ShareHelper;
import com.fm1031.app.util.request.ErrorHandler.ErrorHandlerFactory;
import com.fm1031.app.util.request.RequestFactory;
import com.fm1031.app.widget.IconFontTextView;
import com.fm1031.app.widget.MediaPlayButton;
import com.fm1031.app.widget.ToastFactory;
import com.ixsalix.app.R;

import java.util.ArrayList;

import lx.af.request.DataHull;
import lx.af.request.RequestCallback;
import lx.af.utils.ViewUtils.BufferedOnClickListener;

/**
 * 我的订单
 */
public class AudioOrderListFragment extends ZmFragment implements Handler.Callback{
    /**
     * Message code posted when an item finishes, handled in handleMessage to start the next one.
     */
    public static final int SIGN_PLAYER_NEXT = 101;

    public final String TAG=AudioOrderListFragment.class.getSimpleName();

    @InjectView(R.id.audio_play_btn)
    MediaPlayButton audioPlayBtn;
    @InjectView(R.id.audio_title_tv)
    TextView audioTitleTv;
    @InjectView(R.id.audio_share_icon)
    IconFontTextView audioShareIcon;
    @InjectView(R.id.player_btn_cv)
    RelativeLayout playerBtnCv;

    private ArrayList<TeacherAudioModel> datas = new ArrayList<>();
    /**
     * The Handler uses the Looper of the thread that builds the fragment and sends each message to
     * handleMessage below.
     */
    private Handler handler=new Handler(this);
    /**
     * -1 means nothing is picked or playing. Otherwise it is the index in datas of the item last
     * sent to the player.
     */
    private int curPlayPostion=-1;
  private int type;
  private AudioManager am;

  public AudioOrderListFragment() {
    super();
    // The same AudioManager instance is inited and released by the hosting activity.
    am=AudioManager.getInstance();
  }

  /**
     * @param type 订单列表为0， 语音列表为1
     */
    public static AudioOrderListFragment newInstance(int type) {
        AudioOrderListFragment fg = new AudioOrderListFragment();
        fg.type=type;
        return fg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nv_order_audio_fg, null);
        ButterKnife.inject(this, view);
      // setUserVisibleHint can run before the view exists, when showData loads nothing, so the
      // first visible page loads here instead.
      if (getUserVisibleHint()){
        showData();
      }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
      // Loading only while the list is empty keeps page switches from reloading data already
      // shown.
      if (isVisibleToUser && datas.size()==0){
        showData();
      }
    }



    @Override
    public void initListener() {
        audioPlayBtn.setOnClickListener(new BufferedOnClickListener(500) {
            @Override
            public void onBufferedClick(View v, int clickCount) {
                Log.e(TAG,"-----ok-----");
              // Taps are ignored while the button spins, which lasts from a play request until
              // onPlayStart or a play error.
              if (!audioPlayBtn.isSpinning()) {
                // When the user has not paused, a tap pauses and shows the play icon; after a user
                // pause, a tap resumes and shows the pause icon.
                if(!am.isMannualPause()){
                  audioPlayBtn.showPlay(true);
                  am.pausePlayer();
                }else{
                  audioPlayBtn.showPause(true);
                  am.resumePlayer();
                }
              }
            }
        });
        audioShareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              ShareHelper.invitFriends(getActivity());
            }
        });
    }

    public void showData(){
      // While mSwipeRefresh is null the base view isn't ready, so nothing is loaded and the share
      // icon is left alone.
      if (mSwipeRefresh!=null){
        if(datas!=null && datas.size()==0){
          loadList(true);
        }
        audioShareIcon.setVisibility(View.GONE);
      }

    }

    @Override
    public void setAdapter() {
        // The adapter gets datas itself, so loadList's changes to the list show after
        // notifyDataSetChanged.
        mAdapter=new OrderAudioListAdapter(getActivity() ,datas);
      ((OrderAudioListAdapter)mAdapter).setOnMediaPlayBtnClick(new OrderAudioListAdapter.OnMediaPlayBtnClick() {
        @Override
        public void onClick(TeacherAudioModel item) {
          refreshPlayer(item);
        }
      });
    }


    /**
     * Linear search by equals that returns the first matching index or -1; for datas [A, B, C] and
     * B it returns 1.
     */
    private int getPostion(TeacherAudioModel data){
      int count=datas.size();
      for (int i = 0; i < count ; i++) {
        if (data.equals(datas.get(i))){
          return i;
        }
      }
      return -1;
    }

    private void refreshPlayer(final TeacherAudioModel data){
      final int curPostion=getPostion(data);
      // The item is not in the current list, for example after a refresh replaced it, so nothing
      // is played.
      if (curPostion==-1){
        ToastFactory.toast(this,"数据异常","success");
        return;
      }
      // Picking the item already in the player only shows a toast and does not restart it.
      if (curPostion==curPlayPostion){
        ToastFactory.toast(this,"当前语音正在播放","success");
      }else {
        curPlayPostion =curPostion;
        playerBtnCv.setVisibility(View.VISIBLE);
        // The button spins and hides its icon until onPlayStart or a play error ends the spin.
        audioPlayBtn.spin();
        audioPlayBtn.hideIcon();
        audioTitleTv.setText("" + data.title);
        // Only a playing item is stopped before the new path goes to play.
        if (am.isPlaying()) {
          am.stopPlay();
        }
        am.play(data.path, new AudioManager.PlayCallback() {
          @Override
          public void onPlayFileLoaded(NbzAudioModel voice) {
          }

          @Override
          public void onPlayStart(NbzAudioModel voice) {
            // The view is gone, so there is no button to update.
            if (audioPlayBtn == null) return;
            audioPlayBtn.stopSpin();
            audioPlayBtn.showPause(true);
          }

          @Override
          public void onPlayComplete(NbzAudioModel voice) {
            am.markPlay(data);
            // Nothing is playing now, so picking the item again plays it.
            curPlayPostion=-1;
            // A refresh may have replaced the list since the item started, so it is looked up again.
            int p=getPostion(data);
            if (p==-1){
              return;
            }
            // Setting isPlayed keeps the search below, and later ones, from picking this item
            // again.
            datas.get(p).isPlayed=1;
            // play the next item that hasn't been played yet
            if (p+1<datas.size()){
              // The first unplayed item after p is posted; for p = 1 with items 2 played and 3
              // not, item 3 goes next, and none is posted if all later items are played.
              for (int j = p+1; j < datas.size(); j++) {
                if (!datas.get(j).isPlayed()){
                  // Posting through the Handler makes refreshPlayer run after this callback
                  // returns, not inside it.
                  Message.obtain(handler,SIGN_PLAYER_NEXT,datas.get(j)).sendToTarget();
                  break;
                }
              }
            }
          }

          @Override
          public void onPlayError(NbzAudioModel voice, int err) {
            // A stop for the next pick is no failure. Otherwise the button stops spinning and the
            // item can be picked again.
            if (err != AudioManager.PlayCallback.ERR_PLAY_STOPPED) {
              curPlayPostion=-1;
              if (audioPlayBtn != null) {
                audioPlayBtn.stopSpin();
                audioPlayBtn.showPlay(true);
              }
            }
          }
        });
      }
    }

    @Override
    public void loadList(final boolean refresh) {

      // A refresh asks for page 1; otherwise mPage already holds the next page to fetch.
      mPage = refresh ? 1 : mPage;
      RequestFactory.Teacher.getAudioList(PAGE_SIZE, mPage).requestAsync(new RequestCallback() {
        @SuppressWarnings("unchecked")
        @Override
        public void onRequestComplete(DataHull d) {
          // With no swipe view the fragment's view is gone, so the result is dropped.
          if (mSwipeRefresh != null) {
            mSwipeRefresh.setLoading(false);
          } else {
            return;
          }
          if (d.isRequestSuccess()) {

            JsonHolder<ArrayList<TeacherAudioModel>> json = (JsonHolder) d.getParsedData();

            // Only the first page decides between the empty and the done state of the loading
            // background.
            if (mPage == 1) {
              if (json.data == null) {
                mLoadingBkg.empty();
              } else if (mLoadingBkg.getVisibility() == View.VISIBLE) {
                mLoadingBkg.done();
              }
            }

            // mPage moves on only after a success, so a failed load is retried with the same page
            // number.
            mPage++;
            boolean hasMore = true;
            if (refresh) {
              datas.clear();
              // The old index may name another item in the new list.
              curPlayPostion=-1;
            }

            if (json.data == null || json.data.size() == 0) {
                hasMore = false;
            } else {
              datas.addAll(json.data);
              // A page of 8 items or fewer turns off load-more; 8 items stop it, 9 keep it on.
              if (json.data.size() <= 8) {
                hasMore = false;
              }
            }
              mSwipeRefresh.setLoadMoreEnabled(hasMore);
              mAdapter.notifyDataSetChanged();
          } else {
            // A failed first page shows the fail background; a later page only marks load-more as
            // failed.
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
        // After this the view fields are null, which the null checks in the play callbacks and
        // handleMessage rely on.
        ButterKnife.reset(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case SIGN_PLAYER_NEXT:
                // The view is gone, so the next item is not started.
                if (playerBtnCv != null) {
                    refreshPlayer((TeacherAudioModel)msg.obj);
                }
                break;
        }
        // Returning false lets the Handler's own handleMessage run too, which a plain Handler
        // leaves empty.
        return false;
    }
}
