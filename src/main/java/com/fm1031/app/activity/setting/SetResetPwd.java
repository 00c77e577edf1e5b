/*
 * Runs the password-change screen, where the right navigation button, relabelled as a done button,
 * calls doPost. That call validates the three fields and, if they pass, hides the keyboard, shows
 * the progress indicator and asks AccountManager to change the password. On success the activity
 * toasts and finishes. On failure the progress is dismissed and the error goes to the JSON error
 * handler. Views are looked up in initUi and the nav bar is set up in initData, both overrides of
 * the base activity.
 */
package com.fm1031.app.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fm1031.app.abase.APubActivity;
import com.fm1031.app.model.User;
import com.fm1031.app.util.StringUtil;
import com.fm1031.app.util.ViewUtils;
import com.fm1031.app.util.account.AccountManager;
import com.fm1031.app.util.account.UserCallback;
import com.fm1031.app.util.request.ErrorHandler.ErrorHandlerFactory;
import com.fm1031.app.widget.ToastFactory;
import com.ixsalix.app.R;

import lx.af.request.DataHull;

public class SetResetPwd extends APubActivity {
	public static final String TAG = SetResetPwd.class.getSimpleName();

	View bodyV, topV;

	TextView oldPwdTag, newPwdTag, surePwdTag;

	EditText oldPwdEt, newPwdEt, confirmPwdEt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_reset_pwd_v);

	}

	@Override
	public void initUi() {
		super.initUi();
		bodyV = findViewById(R.id.body_v);
		topV = findViewById(R.id.top_v);

		oldPwdTag = (TextView) findViewById(R.id.old_pwd_tag_tv);
		oldPwdEt = (EditText) findViewById(R.id.srp_old_pwd_et);
		newPwdTag = (TextView) findViewById(R.id.new_pwd_tag_tv);
		newPwdEt = (EditText) findViewById(R.id.srp_new_pwd_et);
		surePwdTag = (TextView) findViewById(R.id.sure_pwd_tag_tv);
		confirmPwdEt = (EditText) findViewById(R.id.srp_confirm_et);

	}

	@Override
	public void initData() {
		super.initData();
		navTitleTv.setText("修改密码");
		// The size is in pixels, as getDimension returns it.
		navRightBtn.setBackgroundResource(0);
		navRightBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.top_nav_size));
		navRightBtn.setText("完成");
	}

	/**
	 * Filled and read only by validate; doResetPwd reads the fields again itself.
	 */
	private String pwdStr;
	private String pwdConfirmStr;

	/**
	 * Checks in order and stops at the first failure, showing one toast: old password empty, then
	 * new password rejected by StringUtil.isValidPassword, then new and confirmation differing.
	 * For example, new "x" with confirm "y" reaches the last check only if "x" passes the validity
	 * test.
	 */
	private boolean validate() {
		boolean isOk = false;
		if (TextUtils.isEmpty(oldPwdEt.getText())) {
			ToastFactory.toast(this, "密码不能为空", "error");
		} else {
			pwdStr = newPwdEt.getText().toString();
			pwdConfirmStr = confirmPwdEt.getText().toString();
			if (!StringUtil.isValidPassword(pwdStr)) {
				// 密码不正确
				ToastFactory.toast(this, R.string.user_pwd_invalid, "error");
			} else if (!pwdStr.equals(pwdConfirmStr)) {
				// 二次确认密码不正确
				ToastFactory.toast(this, R.string.user_pwd_confirm_incorrect,
						"error");
			} else {
				isOk = true;
			}
		}
		return isOk;
	}

	public void resetPwdBtnListener() {
		if (validate()) {
			ViewUtils.setKeyboardVisible(oldPwdEt, false);

			// Dismissed in both the success and the failure callback of doResetPwd.
			postDataPgb.show();

			doResetPwd();
		}
	}

	private void doResetPwd() {
		// Reads the fields instead of pwdStr; both hold the text validate just checked, since
		// validate runs right before on the same thread.
		String oldPwd = oldPwdEt.getText().toString();
		String newPwd = newPwdEt.getText().toString();
		AccountManager.getInstance().modifyPassword(oldPwd, newPwd, new UserCallback() {
			@Override
			public void onSuccess(User user) {
				postDataPgb.dismiss();
				ToastFactory.toast(SetResetPwd.this, "修改成功", "success");
				finish();
			}

			@Override
			public void onFail(int error , DataHull datahull) {
				postDataPgb.dismiss();
				ErrorHandlerFactory.typeJsonHolder().handleError(datahull);
			}
		});
	}

	@Override
	public void doPost() {
		resetPwdBtnListener();
	}

	@Override
	protected void rightBtnClick(View v) {
		doPost();
	}

	@Override
	public boolean filter() {
		return false;
	}

}
