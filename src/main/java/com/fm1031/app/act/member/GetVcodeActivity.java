/*
 * Collects a mobile number for registration, asks the server to send it a verification code and,
 * on success, opens RegVcodeCheck with the number in the "phone_num" extra. A text watcher keeps
 * the navigation "next" button disabled until at least 11 characters are typed. Pressing the
 * button runs phoneNumValidate and then the async getVCode request. Its callback dismisses the
 * loading dialog and either moves on or hands the error to the JSON error handler. initData uses
 * openTelNumEt, so initUi must have run first.
 */
package com.fm1031.app.act.member;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import com.fm1031.app.abase.MyActivity;
import com.fm1031.app.util.Log;
import com.fm1031.app.util.StringUtil;
import com.fm1031.app.util.ViewUtils;
import com.fm1031.app.util.request.ErrorHandler.ErrorHandlerFactory;
import com.fm1031.app.util.request.RequestFactory;
import com.fm1031.app.widget.ToastFactory;
import com.ixsalix.app.R;

import lx.af.request.DataHull;
import lx.af.request.RequestCallback;

/**
 * 输入手机号页面
 */
public class GetVcodeActivity extends MyActivity {
	
	public static final String TAG = GetVcodeActivity.class.getSimpleName();
	private EditText openTelNumEt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mem_bind_mobile_input_v);
	};

	public void initUi() {
		super.initUi();
		openTelNumEt = (EditText) findViewById(R.id.cod_phone_et);
	}

	public void initData() {
		super.initData();
		navTitleTv.setText("输入手机号");
		navRightBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.top_nav_size));
		navRightBtn.setBackgroundResource(0);
		navRightBtn.setText("下一步");
		ViewUtils.setNavRightFontBtnUnable(navRightBtn);
		openTelNumEt.addTextChangedListener(watcher);
		ViewUtils.showKeyboard(openTelNumEt); // 打开输入手机号软键盘
	}

	protected void rightBtnClick(View v) {
		doMoblicCheck();
	};

	/**
	 * 校验手机号后给该手机号发送验证码
	 */
	private void doMoblicCheck() {
		// When validation fails, nothing is sent; phoneNumValidate has already shown the matching
		// toast.
		if (phoneNumValidate()) {
			showLoadingDialog("正在发送验证码");
			final String mobileStr = openTelNumEt.getText().toString();
			RequestFactory.User.getVCode(mobileStr).requestAsync(new RequestCallback() {
				@Override
				public void onRequestComplete(DataHull datahull) {
					Log.e(TAG, "----loadPersonInfo--datahull:" + datahull);
					// The dialog is dismissed before branching, so it closes on both success and
					// failure.
					dismissLoadingDialog();
					if (datahull.isRequestSuccess()) {
						Intent it = new Intent(GetVcodeActivity.this, RegVcodeCheck.class);
						// RegVcodeCheck reads this key in doGetBundleData; the value is the number
						// captured before the request, not whatever the field holds now.
						it.putExtra("phone_num", mobileStr);
						startActivity(it);
					} else {
						ErrorHandlerFactory.typeJsonHolder().handleError(datahull);
					}
				}
			});
		}
	}

	/**
	 * 验证用户手机号码是否为空及格式是否正确
	 * 
	 * @return 手机号是否有效
	 */
	private boolean phoneNumValidate() {
		boolean flag = false;
		String phoneString = openTelNumEt.getText().toString();
		if (StringUtil.empty(phoneString)) {
			ToastFactory.toast(this, R.string.om_toast_tel_null, "info", false);
		} else {
			if (!StringUtil.isMobile(phoneString)) {
				ToastFactory.toast(this, R.string.om_toast_tel_error, "error", false);
			}
			// Empty input returns false with the info toast; non-empty input returns whatever
			// isMobile says, after an error toast when it says no.
			flag = StringUtil.isMobile(phoneString);
		}
		return flag;
	}

	/**
	 * 手机号输入监听
	 */
	TextWatcher watcher = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String trim = openTelNumEt.getText().toString();
			// Only the length is checked here: 10 characters keep the button disabled, 11 or more
			// enable it, and the format is checked later by phoneNumValidate.
			if (trim.length() < 11) {
				// 设置导航右边按钮无法点击
				ViewUtils.setNavRightFontBtnUnable(navRightBtn);
			} else {
				ViewUtils.setNavRightFontBtnAble(navRightBtn);
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void afterTextChanged(Editable s) {
		}
	};

}
