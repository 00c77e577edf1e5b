/*
 * Settings menu that routes each entry's click to another screen or action, shows the size of the
 * external cache directory, and offers cache clearing and login or logout. initViews registers the
 * activity as click listener for every entry and labels the bottom button by the login state at
 * creation; the password entry is hidden for third-party logins. onResume recomputes the cache
 * size on a pool thread and posts the text back to the UI thread, so it refreshes each time the
 * screen comes to the front. Cache clearing and logout both go through a confirm dialog before
 * acting.
 */
package com.fm1031.app.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fm1031.app.act.member.Login;
import com.fm1031.app.anbz.act.FeedbackActivity;
import com.fm1031.app.base.ActionBar;
import com.fm1031.app.base.BaseActivity;
import com.fm1031.app.util.RedHint;
import com.fm1031.app.util.account.AccountManager;
import com.fm1031.app.widget.preferences.PrefText;
import com.ixsalix.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import lx.af.dialog.DialogFactory;
import lx.af.manager.GlobalThreadManager;
import lx.af.utils.ActivityLauncher.SimpleActivityLauncher;
import lx.af.utils.PathUtils;

/**
 * 设置页面
 * 
 */
public class Settings extends BaseActivity implements View.OnClickListener, ActionBar.Default {

	private PrefText mPrefCache;

	private TextView mBtnLogout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		initViews();
	}

	private void initViews() {
		mPrefCache = (PrefText) obtainView(R.id.settings_pref_cache);
		mBtnLogout = (TextView) obtainView(R.id.settings_btn_logout);
		mPrefCache.setOnClickListener(this);
		mBtnLogout.setOnClickListener(this);
		findViewById(R.id.settings_pref_jpush).setOnClickListener(this);
		findViewById(R.id.settings_pref_password).setOnClickListener(this);
		findViewById(R.id.settings_pref_feedback).setOnClickListener(this);
		findViewById(R.id.settings_pref_about).setOnClickListener(this);
		// The label is set once here; onClick checks isLogin again instead of relying on this
		// label.
		if(AccountManager.getInstance().isLogin()){
			mBtnLogout.setText("退出");
		}else{
			mBtnLogout.setText("登录");
		}
		if(AccountManager.getInstance().isThirdPartyLogin()){
			findViewById(R.id.settings_pref_password).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		/* get cache size */
		GlobalThreadManager.runInThreadPool(new Runnable() {
			@Override
			public void run() {
				final String sizeStr = PathUtils.getPathSizeReadable(PathUtils.getExtCacheDir());
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mPrefCache.setInfoText(sizeStr);
					}
				});
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.settings_pref_jpush:
			startActivity(SetNotification.class);
			break;
		case R.id.settings_pref_cache:
			cleanCache();
			break;
		case R.id.settings_pref_password:
			// The password screen checks login with UI, while feedback only toasts; each opens its
			// screen only when the check returns true.
			if (AccountManager.getInstance().checkLoginWithUi(this)) {
				startActivity(SetResetPwd.class);
			}
			break;
		case R.id.settings_pref_feedback:
			if (AccountManager.getInstance().checkLoginWithToast(this)) {
				startActivity(FeedbackActivity.class);
			}
			break;
		case R.id.settings_pref_about:
			SimpleActivityLauncher.of(this, About.class).start();
			break;
		case R.id.settings_btn_logout:
			if(AccountManager.getInstance().isLogin()){
				showLogoutDialog();
			}else{
				// When logged out the button opens Login and closes this screen.
				startActivity(Login.class);
				finish();
			}
			break;
		}
	}

	private void cleanCache() {
		DialogFactory.showConfirmDialog(this, R.string.setting_clear_cache_dialog_message, new Runnable() {
			@Override
			public void run() {
				// After the user confirms, the image loader's disk cache and the external cache
				// directory are cleared on a pool thread.
				GlobalThreadManager.runInThreadPool(new Runnable() {
					@Override
					public void run() {
						ImageLoader.getInstance().clearDiskCache();
						PathUtils.clearDir(PathUtils.getExtCacheDir());
					}
				});
				mPrefCache.setInfoText("0.00M");
				toastShort(R.string.setting_clear_cache_success);
			}
		});
	}
	
	private void showLogoutDialog(){
		DialogFactory.showConfirmDialog(this, "确定要退出?", new Runnable() {
			@Override
			public void run() {
				logout();
			}
		});
	}
	
	/**
	 * Clears the two RedHint badge fields, then after a fixed 1000 ms delay on the UI thread logs
	 * out, dismisses the loading dialog and finishes, so the loading dialog stays up for that
	 * second.
	 */
	private void logout(){
		showLoadingDialog("正在注销");
		RedHint redHint = RedHint.getInstance();
		redHint.isMyGoodShow = false;
		redHint.message = 0;
		GlobalThreadManager.runInUiThreadDelayed(new Runnable() {
			@Override
			public void run() {
				AccountManager.getInstance().logout();
				dismissLoadingDialog();
				finish();
			}
		}, 1000);
		
	}
}
