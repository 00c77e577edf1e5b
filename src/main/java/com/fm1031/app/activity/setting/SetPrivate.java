/*
 * Shows two privacy switches, one for being visible and one for sharing location, and keeps them
 * in step with both the server and local KV storage. On create, the views are injected and
 * initData first shows the cached KV values (true when a key is absent), then fetches the user
 * detail and overwrites both switches and the cache from it. A click on either switch sends the
 * inverse of its current state to the server. The switch and cache change only when that request
 * succeeds, so a failed request leaves the old state shown. The blacklist entry is injected with
 * the same click handler, but onClick has no case for its id.
 */
package com.fm1031.app.activity.setting;

import android.os.Bundle;
import android.view.View;

import com.fm1031.app.base.ActionBar;
import com.fm1031.app.base.BaseActivity;
import com.fm1031.app.model.User;
import com.fm1031.app.util.Log;
import com.fm1031.app.util.account.AccountManager;
import com.fm1031.app.util.account.UserCallback;
import com.fm1031.app.util.request.ErrorHandler.ErrorHandlerFactory;
import com.fm1031.app.util.request.RequestFactory;
import com.fm1031.app.widget.preferences.PrefCommon;
import com.fm1031.app.widget.preferences.PrefSwitch;
import com.ixsalix.app.R;

import lx.af.base.AbsBaseActivity;
import lx.af.manager.KV;
import lx.af.request.DataHull;
import lx.af.request.RequestCallback;
import lx.af.utils.ViewInject.ViewInject;
import lx.af.utils.ViewInject.ViewInjectUtils;

public class SetPrivate extends BaseActivity implements
		View.OnClickListener, ActionBar.Default {

	@ViewInject(id = R.id.privacy_settings_visible, click ="onClick")
	private PrefSwitch mPrefVisible;
	
	@ViewInject(id = R.id.privacy_settings_location, click ="onClick")
	private PrefSwitch mPrefLocation;
	
	@ViewInject(id = R.id.privacy_settings_blacklist, click ="onClick")
	private PrefCommon mPrefBlacklist;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_private_v);
		// Runs after setContentView and before initData, which reads the injected switches
		// straight away.
		ViewInjectUtils.inject(AbsBaseActivity.class, this);
		
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.privacy_settings_visible:
			// The switch is not flipped here; the inverse is sent, and the switch only changes in
			// the request callback.
			requestSetShowSelf(!mPrefVisible.isChecked());
			break;
			
		case R.id.privacy_settings_location:
			requestSetShowSelfLocation(!mPrefLocation.isChecked());
			break;
			
		default:
			break;
		}
	}
	
	private void initData(){
		mPrefLocation.setChecked(KV.getBoolean("location_is_open", true));
		mPrefVisible.setChecked(KV.getBoolean("user_hidden_on", true));
		showLoadingDialog();
		AccountManager.getInstance().getUserDetail(new UserCallback() {
			
			@Override
			public void onSuccess(User user) {
				dismissLoadingDialog();
				// Only is_public == 2 turns the location switch off; any other value, such as 0 or
				// 1, sets both the switch and the cached flag to true.
				boolean open = user.is_public != 2 ? true : false;
				KV.put("location_is_open", open);
				mPrefLocation.setChecked(open);
				
				// Likewise only invisiable == 1 turns this switch off, and the value cached under
				// user_hidden_on is this same on-state, not its inverse.
				open = user.invisiable != 1 ? true: false;
				KV.put("user_hidden_on", open);
				mPrefVisible.setChecked(open);
			}
			
			@Override
			public void onFail(int error, DataHull datahull) {
				dismissLoadingDialog();
				ErrorHandlerFactory.typeJsonHolder().handleError(datahull);
			}
		});
	}
			
	private void requestSetShowSelf(boolean show){
		showLoadingDialog();
		RequestFactory.Settings.setShowSelf(show).requestAsync(new RequestCallback() {
			
			@Override
			public void onRequestComplete(DataHull d) {
				dismissLoadingDialog();
				// On failure both KV and the switch keep their prior value, so the screen still
				// shows what the server last confirmed.
				if(d.isRequestSuccess()){
					Log.d(TAG, "是否显示自己 "+ show);
					KV.put("user_hidden_on", show);
					mPrefVisible.setChecked(show);
				}else{
					ErrorHandlerFactory.typeJsonHolder().handleError(d);
				}
			}
		});
	}
	
	private void requestSetShowSelfLocation(boolean show){
		showLoadingDialog();
		RequestFactory.Settings.setShowSelfLocation(show).requestAsync(new RequestCallback() {
			
			@Override
			public void onRequestComplete(DataHull d) {
				dismissLoadingDialog();
				if(d.isRequestSuccess()){
					Log.d(TAG, "是否公开位置 "+ show);
					KV.put("location_is_open", show);
					mPrefLocation.setChecked(show);
				}else{
					ErrorHandlerFactory.typeJsonHolder().handleError(d);
				}
			}
		});
	}

}
