/*
 * Hosts four tab activities in a TabHost and keeps a custom bottom bar of four containers in step
 * with it. onCreate reads the starting tab from the launch intent and builds the tabs. It then
 * wires a SelectorRadioGroup whose listener swaps icon glyphs between normal and pressed and
 * switches the TabHost, while onTabChanged pushes TabHost changes back to the selector. The fourth
 * tab opens only after a login check. Tab switches can also arrive as MainTabChangeEvent posts on
 * EventBus, and onResume refreshes a badge while startup launches an update check.
 */
package com.fm1031.app.anbz;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.fm1031.app.anbz.event.MainTabChangeEvent;
import com.fm1031.app.anbz.model.UpdateInfoModel;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.util.ApkUpdateManage;
import com.fm1031.app.util.RedHint;
import com.fm1031.app.util.account.AccountManager;
import com.fm1031.app.widget.IconFontTextView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ixsalix.app.R;

import de.greenrobot.event.EventBus;

import lx.af.utils.ViewUtils.SelectorRadioGroup;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.model.UpdateParser;
import org.lzh.framework.updatepluginlib.strategy.UpdateStrategy;

public class MainActivity extends TabActivity implements
        TabHost.OnTabChangeListener, View.OnClickListener {
	public static final String TAG = MainActivity.class.getSimpleName();

	private TabHost mTabHost;
	/**
	 * Tab tags shared by initTabView, the selector listener and onTabChanged, so all three must
	 * use the same strings.
	 */
	public final static String TAB_1_INDEX = "home";
	public final static String TAB_2_INDEX = "vedio";
	public final static String TAB_3_INDEX = "kits";
	public final static String TAB_4_INDEX = "me";

	/**
	 * Intent extra that holds one of the position constants 0 to 3; when the extra is missing, the
	 * home tab is shown first.
	 */
	public static final String EXTRA_POSTION_INDEX = "extra_postion_index";
	public static final int TAB_ONE_INDEX = 0;
	public static final int TAB_TWO_INDEX = 1;
	public static final int TAB_THREE_INDEX = 2;
	public static final int TAB_FOUR_INDEX = 3;
	private int curPostion = 0;

	private LinearLayout tab1Container;
	private RelativeLayout tab2Container;
	private RelativeLayout tab3Container;
	private RelativeLayout tab4Container;

	private IconFontTextView tab1Icon;
	private IconFontTextView tab2Icon;
	private IconFontTextView tab3Icon;
	private IconFontTextView tab4Icon;

	private TextView myTagTv;

	private SelectorRadioGroup bottomSelector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.nv_main_frame);
		curPostion = getIntent().getIntExtra(EXTRA_POSTION_INDEX, TAB_ONE_INDEX);

		// The icons and TabHost must exist before initData, because the selector listener writes
		// icon text and switches tabs; initUi must also run first so the containers added to the
		// selector are not null.
		findTabIcons();
		initTabView();

		initUi();
		initData();
	}

	private void initUi() {
		tab1Container = (LinearLayout) findViewById(R.id.home_v);
		tab2Container = (RelativeLayout) findViewById(R.id.faq_v);
		tab3Container = (RelativeLayout) findViewById(R.id.activist_v);
		tab4Container = (RelativeLayout) findViewById(R.id.my_v);
	}

	private void initData() {
		// Each container becomes one option of the group; the listener gets the previous and the
		// new view and is where a bar selection becomes a tab switch.
		bottomSelector = new SelectorRadioGroup()
				.addSelector(this, tab1Container).addSelector(this, tab2Container)
				.addSelector(this, tab3Container).addSelector(this, tab4Container);
		bottomSelector.setSelectListener(new SelectorRadioGroup.SelectListener() {
			@Override
			public void onSelectChanged(View oldView, View view) {
				if (null != oldView) {// 安全起见做一次非空判断
					switch (oldView.getId()) {
						case R.id.home_v:
							tab1Icon.setText(R.string.ic_home_n);
							break;
						case R.id.faq_v:
							tab2Icon.setText(R.string.ic_faq_n);
							break;
						case R.id.activist_v:
							tab3Icon.setText(R.string.ic_discover_n);
							break;
						case R.id.my_v:
							tab4Icon.setText(R.string.ic_my_n);
							break;
					}
				}

				switch (view.getId()) {
					case R.id.home_v:
						tab1Icon.setText(R.string.ic_home_p);
						mTabHost.setCurrentTabByTag(TAB_1_INDEX);
						break;
					case R.id.faq_v:
						tab2Icon.setText(R.string.ic_faq_p);
						mTabHost.setCurrentTabByTag(TAB_2_INDEX);
						break;
					case R.id.activist_v:
						tab3Icon.setText(R.string.ic_discover_p);
						mTabHost.setCurrentTabByTag(TAB_3_INDEX);
						break;
					case R.id.my_v:
						tab4Icon.setText(R.string.ic_my_p);
						// checkLoginWithUi gates the personal tab; when it returns false, the
						// TabHost stays where it was and the bar selection is moved back.
						if (AccountManager.getInstance().checkLoginWithUi(MainActivity.this)) {
							mTabHost.setCurrentTabByTag(TAB_4_INDEX);
						} else {
							// With no previous view (tab four chosen first), home is selected instead.
							bottomSelector.setSelected(null != oldView ? oldView : tab1Container);
						}
						break;
				}
			}
		});
		// Applies the position read from the intent, now that the selector exists.
		setCurTab(curPostion);

		// The isRegistered check avoids registering the same instance a second time.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		initApkUpdate(ApkUpdateManage.getUpdateUrl());
	}

	public void setSecondTabSelect() {
		setCurTab(TAB_TWO_INDEX);
	}

	@Override
	protected void onResume() {
		super.onResume();
		initReadHint();
		// Re-reads the RedHint state each time the activity resumes, so the badge matches the
		// current state.
		refreshMyRedInfo();
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 初始化标签
	 */
	private void initTabView() {
		// On a repeat call the existing host is emptied rather than looked up again, so tabs are
		// not added twice; setup() then prepares it for addTab.
		if (null == mTabHost)
			mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		else
			mTabHost.clearAllTabs();
		mTabHost.setup();

		String[] tabIndicator = new String[]{TAB_1_INDEX, TAB_2_INDEX,
				TAB_3_INDEX, TAB_4_INDEX};
		// 各个tab跳入的页面
		@SuppressWarnings("rawtypes")
		Class[] tabClass = new Class[]{Tab1Activity.class,
				Tab2Activity.class, Tab3Activity.class, Tab4Activity.class};

		for (int i = 0; i < 4; i++) {
			// The indicator is empty because the visible tab buttons are the bar containers; the
			// tag ties each tab to its TAB_x_INDEX string, and the Intent starts the matching
			// activity as that tab's content.
			TabHost.TabSpec tab = mTabHost.newTabSpec(tabIndicator[i])
					.setIndicator("")
					.setContent(new Intent(this, tabClass[i]));
			mTabHost.addTab(tab);
		}

		mTabHost.setOnTabChangedListener(this);
	}

	private void findTabIcons() {
		tab1Icon = (IconFontTextView) findViewById(R.id.home_icon);
		tab2Icon = (IconFontTextView) findViewById(R.id.faq_icon);
		tab3Icon = (IconFontTextView) findViewById(R.id.activist_icon);
		tab4Icon = (IconFontTextView) findViewById(R.id.my_icon);

		myTagTv = (TextView) findViewById(R.id.my_tag_tv);
	}

	/**
	 * 初始化小红圈提示信息
	 */
	public void initReadHint() {
		refreshMyRedInfo();
	}

	private void refreshMyRedInfo() {
		boolean state = RedHint.getInstance().isMyTagShow();
		// GONE is used rather than INVISIBLE, so the hidden badge takes no layout space.
		if (state) {//true
			myTagTv.setVisibility(View.VISIBLE);
		} else {//false
			myTagTv.setVisibility(View.GONE);
		}
	}

	@Override
	public void onTabChanged(String tabId) {
		// Mirrors a TabHost change onto the bar so the pressed container matches the tab shown; an
		// unknown tag leaves the bar as it is.
		switch (tabId) {
			case TAB_1_INDEX:
				// 选中一个tab的时候,重置Imageview为正常状态
				bottomSelector.setSelected(tab1Container);
				break;

			case TAB_2_INDEX:
				bottomSelector.setSelected(tab2Container);
				break;

			case TAB_3_INDEX:
				bottomSelector.setSelected(tab3Container);
				break;

			case TAB_4_INDEX:
				bottomSelector.setSelected(tab4Container);
				break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	private void setCurTab(int postion) {
		// The null checks let this run before the selector or the containers exist; positions
		// outside 0 to 3 are ignored. For example, position 1 selects tab2Container, whose
		// listener then switches to the "vedio" tab.
		if(null != bottomSelector) {
			switch (postion) {
				case TAB_ONE_INDEX:
					if(null != tab1Container) {
						bottomSelector.setSelected(tab1Container);
					}
					break;
				case TAB_TWO_INDEX:
					if(null != tab2Container) {
						bottomSelector.setSelected(tab2Container);
					}
					break;
				case TAB_THREE_INDEX:
					if(null != tab3Container) {
						bottomSelector.setSelected(tab3Container);
					}
					break;
				case TAB_FOUR_INDEX:
					if(null != tab4Container) {
						bottomSelector.setSelected(tab4Container);
					}
					break;
			}
		}
	}

	@SuppressWarnings("unused")
	public void onEvent(MainTabChangeEvent event) {
		if (null != event) {
			setCurTab(event.getPostion());
		}
	}

	/**
	 * 升级检测
	 */
	private void initApkUpdate(String url) {
		// Builds and starts an update check against url; the strategy shows the update, download
		// and install dialogs and leaves automatic install off.
		UpdateBuilder.create().url(url).jsonParser(new UpdateParser() {
			@Override
			public Update parse(String response) {
				Gson gson = new GsonBuilder().create();
				// The anonymous TypeToken subclass keeps the generic type
				// JsonHolder<UpdateInfoModel>, so Gson can fill data as an UpdateInfoModel.
				JsonHolder<UpdateInfoModel> jh = gson.fromJson(response,
						new TypeToken<JsonHolder<UpdateInfoModel>>() {
						}.getType());
				// A null envelope or null data returns null instead of throwing; otherwise
				// getData(true) supplies the Update.
				return (null != jh && null!=jh.data) ? jh.data.getData(true): null;
			}
		}).strategy(new UpdateStrategy() {
			@Override
			public boolean isShowUpdateDialog(Update update) {
				return true;
			}

			@Override
			public boolean isAutoInstall() {
				return false;
			}

			@Override
			public boolean isShowInstallDialog() {
				return true;
			}

			@Override
			public boolean isShowDownloadDialog() {
				return true;
			}
		}).check(this);
	}


}
