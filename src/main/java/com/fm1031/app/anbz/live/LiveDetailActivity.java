/*
 * Plays a live webcast: a player is joined to the session, the header shows the teacher, a row of
 * action buttons fades out after a delay, and the lower part holds tab pages under a tab
 * indicator. onCreate reads the play option and teacher from the intent and stops early if either
 * is unusable. It then inflates the layout, binds views and runs initData, initVp and initListener
 * in that order. The activity is the Player's OnPlayListener: most callbacks only log, while
 * onPublicMsg and onLiveText pass text to the chat and text tab fragments found through the
 * adapter's page map. onDestroy switches video off and releases the player.
 */
package com.fm1031.app.anbz.live;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telbefen.app.image.NewImageHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fm1031.app.anbz.model.LiveAddtionModel;
import com.fm1031.app.anbz.model.LivePlayOption;
import com.fm1031.app.anbz.model.TeacherModel;
import com.fm1031.app.anbz.teacher.TeacherDetailActivity;
import com.fm1031.app.base.BaseActivity;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.util.StringUtil;
import com.fm1031.app.util.account.AccountManager;
import com.fm1031.app.util.request.RequestFactory;
import com.fm1031.app.widget.IconFontTextView;
import com.fm1031.app.widget.ToastFactory;
import com.gensee.common.ServiceType;
import com.gensee.entity.InitParam;
import com.gensee.entity.UserInfo;
import com.gensee.player.OnPlayListener;
import com.gensee.player.Player;
import com.gensee.view.GSVideoView;
import com.ixsalix.app.R;
import com.viewpagerindicator.TabPageIndicator;

import java.util.HashMap;

import lx.af.manager.GlobalThreadManager;
import lx.af.request.DataHull;
import lx.af.request.RequestCallback;
import lx.af.utils.ActivityLauncher.SimpleActivityLauncher;
import lx.af.utils.ResourceUtils;

public class LiveDetailActivity extends BaseActivity implements OnPlayListener, View.OnClickListener, Handler.Callback{
	
	/**
	 * Intent extra keys; both values are read as Serializable in onCreate.
	 */
	public static final String EXTRA_LIVE_OPTION_MODEL = "extra_live_play_option";
	public static final String EXTRA_TEACHER_MODEL = "extra_live_teacher";

	/**
	 * Messages sent to this handler go to handleMessage, which returns false for every one.
	 */
	private Handler handler = new Handler(this);
	@InjectView(R.id.indicator)TabPageIndicator indicator;
	@InjectView(R.id.pager)ViewPager mPager;
	@InjectView(R.id.nav_left_btn)IconFontTextView navLeftBtn;
	@InjectView(R.id.gsvedio_v)GSVideoView mGSVideoView;
	@InjectView(R.id.teacher_avatar_sdv)SimpleDraweeView teacherAvatarSdv;
	@InjectView(R.id.teach_name_tv)TextView teachNameTv;
	@InjectView(R.id.teach_des_tv)TextView teachDesTv;
	@InjectView(R.id.teacher_info_ll)LinearLayout teacherInfoLl;
	@InjectView(R.id.send_gift_btn)LinearLayout sendGiftBtn;
	@InjectView(R.id.live_love_count_tv)TextView liveLoveCountTv;
	@InjectView(R.id.live_love_btn)ImageView liveLoveBtn;
	@InjectView(R.id.live_screen_all_btn)ImageView liveScreenAllBtn;
	@InjectView(R.id.live_off_btn)ImageView liveOffBtn;
	@InjectView(R.id.action_menu_ll)LinearLayout actionMenuLl;
	
	private LivePlayOption playOption;
	private TeacherModel teacher;
	
	private Player mPlayer;
	private TabAdapter vpAdapter;
	private LivePraiseViewHolder mPraiseViewHolder;
	
	/**
	 * Milliseconds from the last showActionBar until the action row starts to hide.
	 */
	private static final long ACTION_BAR_HIDE_DELAY = 3000;
	/**
	 * Slides the action row down by its own height while fading it to 0.2 alpha. When the row has
	 * not been laid out yet its height is 0, and the hide is skipped.
	 */
	private Runnable mHideActionBarRunnable = new Runnable() {
        @Override
        public void run() {
        	int h = actionMenuLl.getHeight();
        	if (h > 0) {
        		actionMenuLl.animate().alpha(0.2f).translationY(h).setDuration(600).start();        		
			}
        }
    };

	
	 @Override 
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 playOption = (LivePlayOption) getIntent().getSerializableExtra(EXTRA_LIVE_OPTION_MODEL);
		 teacher = (TeacherModel) getIntent().getSerializableExtra(EXTRA_TEACHER_MODEL);
		 // A missing play option, an empty live id or a missing teacher ends the screen before any
		 // view is inflated, so nothing below runs with null data.
		 if (playOption == null || StringUtil.emptyAll(playOption.liveId) || teacher == null) {
			ToastFactory.toast(this, "数据异常", "info");
			finish();
			return;
		}
		// Must come before ButterKnife.inject, which looks the bound ids up in this layout.
		setContentView(R.layout.nv_live_detail);
		ButterKnife.inject(this);
		// initData creates mPlayer, and TabAdapter hands mPlayer to the chat and text fragments,
		// so it has to run before initVp.
		initData();
		initVp();
		initListener();
		
	 }
	 
	private void initVp() {
		vpAdapter = new TabAdapter(getSupportFragmentManager());
		mPager.setAdapter(vpAdapter);
		indicator.setViewPager(mPager);
		mPager.setCurrentItem(0);
		// Keeps two pages on each side of the current one alive. Pages within that range never
		// reach destroyItem, so their entries stay in the page map that the player callbacks read.
		mPager.setOffscreenPageLimit(2);
	}
	

	private void initListener() {
		navLeftBtn.setOnClickListener(this);
		sendGiftBtn.setOnClickListener(this);
		teacherInfoLl.setOnClickListener(this);
		liveLoveBtn.setOnClickListener(this);
		liveScreenAllBtn.setOnClickListener(this);
		liveOffBtn.setOnClickListener(this);
		mGSVideoView.setOnClickListener(this);
	}

	private void initData() {
		mPraiseViewHolder = new LivePraiseViewHolder(this);
		initInitParam();
		showActionBar();
		initTeacher();
		getOtherInfo();
	}
	
	private void initTeacher() {
		// Concatenating with "" shows a null name as the text "null" rather than throwing.
		teachNameTv.setText(""+teacher.teachername);
		// Puts the drawable for the teacher's level to the left of the name.
		teachNameTv.setCompoundDrawablesWithIntrinsicBounds(TeacherModel.getLevelRes(teacher.tlevel), 0, 0, 0);
		teacherAvatarSdv.setImageURI(Uri.parse(NewImageHelper.getPicUrl(teacher.avatar, R.drawable.default_head)));
	}

	private void getOtherInfo() {
		// Fetches the teacher description and popularity for this live. The callback only changes
		// views, and it leaves them as they are when the request fails.
		RequestFactory.Live.getLiveAddtion(playOption.liveId, teacher.teacherid).requestAsync(new RequestCallback() {
			@Override
			public void onRequestComplete(DataHull result) {
				if (result.isRequestSuccess()) {
					JsonHolder<LiveAddtionModel> data = (JsonHolder<LiveAddtionModel>) result.getParsedData();
					if (data != null) {
						teachDesTv.setVisibility(View.VISIBLE);
						// The description is made visible whenever a reply parses, even when it is
						// empty.
						teachDesTv.setText(""+data.data.descri);
						// The like count stays in its layout visibility unless popularity is
						// non-empty.
						if (!StringUtil.empty(data.data.popularity)) {							
							liveLoveCountTv.setVisibility(View.VISIBLE);
							liveLoveCountTv.setText(""+data.data.popularity);
						}
					}
				}
			}
		});
	}
	
	public String getTeacherId() {
		return teacher.teacherid;
	}

	/**
	 * Builds the join parameters from the play option and the account, then joins immediately.
	 * mPlayer gets the video view before joining.
	 */
	public void initInitParam() {
		mPlayer = new Player();
		mPlayer.setGSVideoView(mGSVideoView);
		InitParam initParam = new InitParam();
		initParam.setDomain("webcast.example");
		initParam.setLiveId(playOption.liveId);
		// A logged-in user with a non-empty name joins under that name, and everyone else under a
		// fixed anonymous label.
		if (AccountManager.getInstance().isLogin() && !StringUtil.emptyAll(AccountManager.getInstance().getUserName())) {
			initParam.setNickName(AccountManager.getInstance().getUserName());
		}else {
			initParam.setNickName("匿名用户");
		}
		// An empty or missing password is passed as "" rather than left unset.
		if(!StringUtil.emptyAll(playOption.livePwd)){
			initParam.setJoinPwd(playOption.livePwd);
		}else{
			initParam.setJoinPwd("");
		}
		initParam.setServiceType(ServiceType.WEBCAST);
		initPlayer(initParam);
	}
	
	public void initPlayer(InitParam param){
		// Join results and later session events come back to this activity through the
		// OnPlayListener methods below.
		mPlayer.join(getApplicationContext(), param,this);
	}
	
	private void showActionBar(){
		// Brings the row back to full alpha and its resting position, then schedules the hide
		// runnable after ACTION_BAR_HIDE_DELAY. Tapping the video calls this again.
		actionMenuLl.animate().alpha(1).translationY(0).setDuration(600).start();
		GlobalThreadManager.runInUiThreadBuffered(mHideActionBarRunnable, ACTION_BAR_HIDE_DELAY);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_left_btn:
			finish();
			break;
		case R.id.gsvedio_v:
			showActionBar();
			break;
		// Toggles both audio and video together and uses the button's selected state as the flag.
		// A selected button turns both off and is unselected. An unselected one, which is the
		// initial state, turns both on and becomes selected.
		case R.id.live_off_btn:
			if (mPlayer != null) {
				if (v.isSelected()) {
					mPlayer.audioSet(false);
					mPlayer.videoSet(false);
					v.setSelected(false);
				}else {
					mPlayer.audioSet(true);
					mPlayer.videoSet(true);
					v.setSelected(true);
				}
			}
			break;
		case R.id.teacher_info_ll:
			// Only opens the teacher page when there is a teacher id. The id is passed as a string
			// extra.
			if (teacher != null && !StringUtil.emptyAll(teacher.teacherid)) {			
				SimpleActivityLauncher.of(this, TeacherDetailActivity.class).putExtra("extra_teacher_id", ""+teacher.teacherid).start();
			}
			break;
		case R.id.send_gift_btn:
			// The praise menu is anchored at the left navigation button.
			mPraiseViewHolder.showPraiseMenu(navLeftBtn);
			break;
		default:
			break;
		}		
	}
	/**
	 * Page numbers of the tabs, equal to pager position + 1, and also the keys of TabAdapter's
	 * page map.
	 */
	public static final int TYPE_TEACHER_CHAT = 1;
	public static final int TYPE_TEACHER_TEXT_ALIVE = 2;
	public static final int TYPE_TEACHER_GOOD_IDEA = 3;
	
	/**
	 * Returning false marks every message as not handled.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
	
	@Override
	public void onJoin(int result) {
		Log.e(TAG, "-------------onJoin-------------"+result);
	}

	@Override
	public void onUserJoin(UserInfo userInfo) {
		Log.e(TAG, "-------------onUserJoin-------------"+userInfo.toString());
	}

	@Override
	public void onUserLeave(UserInfo userInfo) {
		Log.e(TAG, "-------------onUserLeave-------------"+userInfo.toString());
	}
	
	@Override
	public void onUserUpdate(UserInfo userInfo) {
		Log.e(TAG, "-------------onUserUpdate-------------"+userInfo.toString());
	}

	@Override
	public void onRollcall(int result) {
	}

	@Override
	public void onLottery(int lotteryId, String webKey) {
	}

	@Override
	public void onReconnecting() {
		Log.e(TAG, "-------------onReconnecting-------------");
	}

	@Override
	public void onLeave(int reason) {
		Log.e(TAG, "-------------onLeave-------------"+reason);
	}

	@Override
	public void onErr(int errorCode) {
		Log.e(TAG, "-------------onErr-------------"+errorCode);
	}

	@Override
	public void onDocSwitch(int pageCount, String docPath) {
		Log.e(TAG, "-------------onDocSwitch-------------"+pageCount + " || "+ docPath);
	}
	
	
	@Override
	public void onVideoBegin() {
		Log.e(TAG, "-------------onVideoBegin-------------");
	}

	@Override
	public void onVideoEnd() {
		Log.e(TAG, "-------------onVideoEnd-------------");
	}

	@Override
	public void onAudioLevel(int level) {
		Log.e(TAG, "-------------onAudioLevel-------------"+level);
	}

	@Override
	public void onFileShare(int cmd, String fileName, String fileUrl) {
	}

	@Override
	public void onFileShareDl(int cmd, String fileName, String fileUrl) {
	}

	@Override
	public void onInvite(int reqAvState, boolean agree) {
	}

	@Override
	public void onMicNotify(int state) {
	}

	@Override
	public void onPageSize(int porw, int width, int height) {
	}

	@Override
	public void onPublicMsg(long time, String msg) {
		Log.e(TAG, "-------------onLiveText-------------"+msg + " || "+ time);
		// The chat page is page number 1. If the adapter or that page does not exist yet, the
		// lookup yields null, instanceof fails and the message is dropped.
		Fragment chat = vpAdapter == null ? null : vpAdapter.getmPageReferenceMap().get(TYPE_TEACHER_CHAT);
		if (chat instanceof NbzChatFragment) ((NbzChatFragment) chat).onPublicMsg(time, msg);
	}

	@Override
	public void onRosterTotal(int total) {
		Log.e(TAG, "-------------onRosterTotal-------------"+total);
	}
	
	@Override
	public void onPublish(boolean publishId) {
		Log.e(TAG, "-------------onPublish-------------"+publishId);
	}

	@Override
	public void onSubject(String subject) {
		Log.e(TAG, "-------------onSubject-------------"+subject);
	}

	@Override
	public void onCaching(boolean caching) {
		Log.e(TAG, "-------------onCaching-------------"+caching);
	}

	@Override
	public void onLiveText(String text, String userId) {
		Log.e(TAG, "-------------onLiveText-------------"+text + " || "+ userId);
		// Same lookup for page number 2, the text page. Text that arrives before that page exists
		// is not delivered.
		Fragment qa = vpAdapter == null ? null : vpAdapter.getmPageReferenceMap().get(TYPE_TEACHER_TEXT_ALIVE);
		if (qa instanceof NbzQaFragment) ((NbzQaFragment) qa).onLiveText(text, userId);
	}
	
	/*直播页的各个标签页*/
	class TabAdapter extends FragmentStatePagerAdapter{
		
		/**
		 * Maps a page number to the fragment currently created for it. getItem fills it and
		 * destroyItem removes entries, so it only holds pages the pager keeps.
		 */
		private HashMap<Integer, Fragment> mPageReferenceMap = new HashMap<Integer, Fragment>(3);				
		
		/**
		 * The length of the title array decides getCount, and the array is indexed directly by
		 * position.
		 */
		private String[] titles = ResourceUtils.getStrings(R.array.live_tab_titles);
		
		public TabAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}
		
		@Override
		public Fragment getItem(int position) {
			// Shifts to the 1-based page numbers. For example, position 0 gives page 1, which
			// builds the chat fragment around mPlayer.
			int pageNumber = position + 1;
			Fragment fragment = null;
			switch (pageNumber) {
			case TYPE_TEACHER_CHAT:
				fragment = new NbzChatFragment(mPlayer);
				break;
			case TYPE_TEACHER_TEXT_ALIVE:
				fragment = new NbzQaFragment(mPlayer);
				break;
			case TYPE_TEACHER_GOOD_IDEA:
				fragment = LiveGoodIdeaListFragment.newInstance(teacher);
				break;
			default:
				break;
			}
			mPageReferenceMap.put(pageNumber, fragment);
			return fragment;
		}
		
		@Override
		public int getCount() {
			return titles.length;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// Uses the same +1 offset as getItem, so the key removed is the one stored for that
			// position.
			mPageReferenceMap.remove(position + 1);
		}
		
		public HashMap<Integer, Fragment> getmPageReferenceMap() {
			return mPageReferenceMap;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause(); 
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Video is switched off before the player is released, with this activity passed to
		// release.
		if (mPlayer != null) {
			mPlayer.videoSet(false);
			mPlayer.release(this);			
		}
	}
}
