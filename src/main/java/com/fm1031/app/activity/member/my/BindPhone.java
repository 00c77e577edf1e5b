/*
 * First step of binding or registering a phone: the user types a mobile number, it is checked
 * locally, and a verification code is requested for it. On success BindVcodeCheck is opened with
 * the number and the mode. The mode comes from the "action" extra, defaults to ACTION_BIND, and
 * also serves as the request code. When the next screen returns RESULT_OK, this screen passes its
 * data straight back to its own caller and closes, so callers receive the "phone" extra set by
 * BindVcodeCheck.
 */
package com.fm1031.app.activity.member.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fm1031.app.abase.MyActivity;
import com.fm1031.app.util.StringUtil;
import com.fm1031.app.util.ViewUtils;
import com.fm1031.app.util.request.ErrorHandler.ErrorHandlerFactory;
import com.fm1031.app.util.request.RequestFactory;
import com.fm1031.app.widget.LoadingDialog;
import com.fm1031.app.widget.ToastFactory;
import com.ixsalix.app.R;

import lx.af.request.DataHull;
import lx.af.request.RequestCallback;

/**
 * 绑定手机第一步（输入手机号码）
 * 
 * 注册使用模式
 * 绑定使用模式
 */
public class BindPhone extends MyActivity { 
	public static final String TAG = BindPhone.class.getSimpleName();
	
	/**
	 * Mode values are read from the "action" extra here and in BindVcodeCheck. There,
	 * ACTION_REGIST selects the registration request and any other value selects binding.
	 */
	public static final int ACTION_REGIST = 1;
	public static final int ACTION_BIND = 2;
	
	/** 开户电话 */
	private EditText openTelNumEt;
	private LoadingDialog loadingDialog;
	
	private int action;
	
	TextView hintTv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.mem_bind_mobile_input_v);
	}
	
	@Override
	public void doGetBundleData() {
		super.doGetBundleData();
		action = getIntent().getIntExtra("action", ACTION_BIND);
	}

	@Override
	public void initUi() {
	    super.initUi();
	    openTelNumEt = (EditText) findViewById(R.id.cod_phone_et);
	    hintTv = (TextView) findViewById(R.id.hint_tv);
	}
	
	@Override
	public void initData() {
	    super.initData();
	    navTitleTv.setText("输入手机号");
	    navRightBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.top_nav_size));
	    navRightBtn.setBackgroundResource(0);
	    navRightBtn.setText("下一步");
	    loadingDialog = new LoadingDialog(this);
	    
	    // Starts disabled because the field starts empty; the watcher enables it as soon as text
	    // appears.
	    ViewUtils.setNavRightFontBtnUnable(navRightBtn);
	    
	    openTelNumEt.addTextChangedListener(watcher);
	    
	    ViewUtils.showKeyboard(openTelNumEt);
	}
	
	@Override
	protected void rightBtnClick(View btn) {
		doMoblicCheck();
	}
	
	private void doMoblicCheck(){
		if(phoneNumValidate()){
			loadingDialog.setLoadText("正在核对手机号");
			loadingDialog.show();
			// Captured as final so the callback forwards the same number that was validated, even
			// if the field changes while the request runs.
			final String mobile = openTelNumEt.getText().toString();
			RequestFactory.User.getVCode(mobile).requestAsync(new RequestCallback() {
				@Override
				public void onRequestComplete(DataHull hull) {
					loadingDialog.dismiss();
					if(hull.isRequestSuccess()){
						Intent it = new Intent(BindPhone.this, BindVcodeCheck.class);
						it.putExtra("phone", mobile);
						it.putExtra("action", action);
						// The action doubles as the request code; onActivityResult ignores it and
						// checks only the result code.
						startActivityForResult(it, action);
					}else{
						ErrorHandlerFactory.typeJsonHolder().handleError(hull);
					}
				}
			});
		}
	}
	
	TextWatcher watcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Enabling depends only on whether the field is empty, not on whether the number is
			// valid. Validity is checked by phoneNumValidate when the button is pressed.
			if("".equals(openTelNumEt.getText().toString())){
				ViewUtils.setNavRightFontBtnUnable(navRightBtn);
			}else{
				ViewUtils.setNavRightFontBtnAble(navRightBtn);
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, such as the user backing out, leaves this screen open so the number
		// can be edited and sent again.
		if(Activity.RESULT_OK == resultCode){
			setResult(Activity.RESULT_OK, data);
			finish();
		}
	}
	
	private boolean phoneNumValidate() {
		boolean result = false;
		String phoneString = openTelNumEt.getText().toString();
		// Empty input gets an info toast and a number StringUtil.isMobile rejects gets an error
		// toast. The result is true only when isMobile accepts the untrimmed text.
		if(StringUtil.empty(phoneString)){
			ToastFactory.toast(this, R.string.om_toast_tel_null, "info", false);
		}else {
			if(!StringUtil.isMobile(phoneString)){
				ToastFactory.toast(this, R.string.om_toast_tel_error, "error", false);
			}
			result = StringUtil.isMobile(phoneString);
		}
		return result;
	}
}
