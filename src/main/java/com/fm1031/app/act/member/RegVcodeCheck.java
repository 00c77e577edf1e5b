/*
 * Second registration step: receives the phone number from GetVcodeActivity, lets the user enter
 * the SMS code and a password twice, and submits them with regSetPwd. A 60-second countdown driven
 * by a Handler locks the resend button after each successful code request. Resending calls
 * getVCode again and restarts the countdown. The navigation "next" button is enabled once any code
 * text is entered, and validate decides whether doCheck runs. After registration succeeds, open
 * Login and GetVcodeActivity instances are finished and a new Login screen is opened.
 */
package com.fm1031.app.act.member;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fm1031.app.abase.APubActivity;
import com.fm1031.app.util.Log;
import com.fm1031.app.util.StringUtil;
import com.fm1031.app.util.ViewUtils;
import com.fm1031.app.util.request.ErrorHandler.ErrorHandlerFactory;
import com.fm1031.app.util.request.RequestFactory;
import com.fm1031.app.widget.ToastFactory;
import com.ixsalix.app.R;

import lx.af.manager.ActivityTaskManager;
import lx.af.request.DataHull;
import lx.af.request.RequestCallback;

/**
 * 注册：输入验证码并设置密码
 */
public class RegVcodeCheck extends APubActivity implements View.OnClickListener, Handler.Callback {
	public final static String TAG = RegVcodeCheck.class.getSimpleName();

	private EditText codeEditText;
	private EditText pwdEt;
	private EditText pwdConfirm;
	private TextView getVcodeBtn;
	/**
	 * Seconds left in the resend countdown; handleMessage counts it down to 0.
	 */
	private int curSecond = 0;
	/**
	 * Phone number from the "phone_num" extra, used for both the registration and the resend
	 * requests.
	 */
	private String phoneStr;
	public final static int SIGN_REFRESH_TIMER = 101;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mem_vcode_check_v);

	}

	public void doGetBundleData() {
		super.doGetBundleData();
		phoneStr = getIntent().getStringExtra("phone_num");
	}

	@Override
	public void initUi() {
		super.initUi();
		codeEditText = (EditText) findViewById(R.id.et_vcode);
		pwdEt = (EditText) findViewById(R.id.et_lgn_pwd);
		pwdConfirm = (EditText) findViewById(R.id.et_lgn_pwd_confirm);
		getVcodeBtn = (TextView) findViewById(R.id.tv_get_vcode_btn);

	};

	@Override
	public void initListener() {
		super.initListener();
		getVcodeBtn.setOnClickListener(this);// 获取验证码按钮

		// 验证码输入的EditText 监听事件
		codeEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if ("".equals(codeEditText.getText().toString())) {
					ViewUtils.setNavRightFontBtnUnable(navRightBtn);// 不可点击
				} else {
					ViewUtils.setNavRightFontBtnAble(navRightBtn);// 可以点击
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	@Override
	public void initData() {
		super.initData();
		navTitleTv.setText("输入验证码");
		navRightBtn.setText("下一步");
		navRightBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.top_nav_size));
		ViewUtils.setNavRightFontBtnUnable(navRightBtn);

		// Handler(Callback) binds to the looper of the thread that creates it and routes messages
		// to handleMessage; it must exist before startTimer runs.
		mHandler = new Handler(this);

		// The countdown starts at once, because GetVcodeActivity has already requested the first
		// code before opening this screen.
		startTimer();

	}

	public void startTimer() {
		curSecond = 60;
		getVcodeBtn.setEnabled(false);
		// 定时器
		mHandler.sendEmptyMessageDelayed(SIGN_REFRESH_TIMER, 500);
	}

	public boolean handleMessage(Message msg) {

		switch (msg.what) {
		case SIGN_REFRESH_TIMER:
			// Once curSecond reaches 0, no further message is posted, which ends the countdown.
			if (curSecond > 0) {
				getVcodeBtn.setText(curSecond + "秒后重新发送");
				curSecond--;
				mHandler.sendEmptyMessageDelayed(SIGN_REFRESH_TIMER, 1000);
			} else {
				getVcodeBtn.setEnabled(true);
				getVcodeBtn.setText("重新发送验证码");
			}

			break;

		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

	@Override
	public void doPost() {

	}

	@Override
	public boolean filter() {
		return false;
	}

	@Override
	protected void rightBtnClick(View v) {
		if (validate()) {// 输入框校验信息
			doCheck();
		}
	}

	/**
	 * 校验验证码及密码输入
	 * 
	 * @return 是否校验通过
	 */
	private boolean validate() {
		boolean flg = false;
		if (TextUtils.isEmpty(codeEditText.getText())) {
			ToastFactory.toast(this, R.string.ec_code_toast_code_null, "info", false);
		} else if (codeEditText.getText().toString().length() != 6) {
			ToastFactory.toast(this, R.string.ec_code_toast_code_error, "error", false);
		} else {
			String password = pwdEt.getText().toString();
			String confirm = pwdConfirm.getText().toString();
			if (!StringUtil.isValidPassword(password)) {
				ToastFactory.toast(this, R.string.user_pwd_invalid, "error");
			} else if (!password.equals(confirm)) {
				ToastFactory.toast(this, R.string.user_pwd_confirm_incorrect, "error");
			} else {
				flg = true;
			}
		}

		return flg;
	}

	/**
	 * 提交验证码和密码完成注册
	 */
	private void doCheck() {
		postDataPgb.setLoadText(R.string.ec_code_load_text);
		postDataPgb.show();
		String vcode = codeEditText.getText().toString();
		String pwd = pwdEt.getText().toString();
		RequestFactory.User.regSetPwd(phoneStr, vcode, pwd).requestAsync(new RequestCallback() {
			@Override
			public void onRequestComplete(DataHull datahull) {
				Log.e(TAG, "----loadPersonInfo--datahull:" + datahull);
				postDataPgb.dismiss();
				if (datahull.isRequestSuccess()) {
					ToastFactory.toast(RegVcodeCheck.this, "注册成功", "success");
					// Finishing earlier Login and GetVcodeActivity instances before opening a new
					// Login leaves one fresh login screen instead of the earlier registration
					// pages.
					if (ActivityTaskManager.isContainActivity(Login.class)) {
						ActivityTaskManager.finishActivities(Login.class);
					}
					if (ActivityTaskManager.isContainActivity(GetVcodeActivity.class)) {
						ActivityTaskManager.finishActivities(GetVcodeActivity.class);
					}
					Intent it = new Intent(RegVcodeCheck.this, Login.class);
					startActivity(it);
					finish();
				} else {
					ErrorHandlerFactory.typeJsonHolder().handleError(datahull);
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_get_vcode_btn:
			// The button is disabled while the request is pending so the code cannot be requested
			// twice; success restarts the countdown and failure re-enables the button.
			getVcodeBtn.setEnabled(false);
			// 再次获取验证码
			RequestFactory.User.getVCode(phoneStr).requestAsync(new RequestCallback() {
				@Override
				public void onRequestComplete(DataHull datahull) {
					Log.e(TAG, "----loadPersonInfo--datahull:" + datahull);
					if (datahull.isRequestSuccess()) {
						startTimer();
					} else {
						getVcodeBtn.setEnabled(true);
						ErrorHandlerFactory.typeJsonHolder().handleError(datahull);
					}
				}
			});
			break;

		default:
			break;
		}
	};
}
