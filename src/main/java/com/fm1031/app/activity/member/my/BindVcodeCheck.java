/*
 * Second step: the user enters the code sent to the number from the "phone" extra. On the next
 * button the code is checked locally and then sent with the number, either to a registration
 * request or to AccountManager.bindPhone, chosen by the "action" extra. Either success returns
 * RESULT_OK with a "phone" extra and closes, and BindPhone forwards that to its own caller.
 * Failures go to the shared JSON error handler and the screen stays open for another try. doPost
 * and filter are unused here; the button goes through validate instead.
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

import com.fm1031.app.abase.APubActivity;
import com.fm1031.app.model.User;
import com.fm1031.app.util.Log;
import com.fm1031.app.util.StringUtil;
import com.fm1031.app.util.ViewUtils;
import com.fm1031.app.util.account.AccountManager;
import com.fm1031.app.util.account.UserCallback;
import com.fm1031.app.util.request.ErrorHandler.ErrorHandlerFactory;
import com.fm1031.app.util.request.RequestFactory;
import com.fm1031.app.widget.ToastFactory;
import com.ixsalix.app.R;

import lx.af.request.DataHull;
import lx.af.request.RequestCallback;

public class BindVcodeCheck extends APubActivity {
	public static final String TAG = BindVcodeCheck.class.getSimpleName();
	
	/** 验证码 */
	EditText codeEditText;
	
	TextView topHintTv;
	
	TextView bottomHintTv;

	/**
	 * Set by validate and read by both request methods, so validate must run before doCheck.
	 */
	private String codeString;
	
	private String phoneString;
	
	private int action;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.vip_enter_captcha_v);
	}
	
	@Override
	public void doGetBundleData() {
		super.doGetBundleData();
		// Uses the same default as BindPhone, so a missing extra means binding.
		action = getIntent().getIntExtra("action", BindPhone.ACTION_BIND);
	}

	@Override
	public void initUi() {
	    super.initUi();
	    codeEditText = (EditText) findViewById(R.id.vec_code_et);
	    topHintTv = (TextView) findViewById(R.id.top_hint_tv);
	    bottomHintTv = (TextView) findViewById(R.id.bottom_hint_tv);
	}
	
	@Override
	public void initData() {
	    super.initData();
	    navTitleTv.setText("输入验证码");
	    navRightBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.top_nav_size));
	    navRightBtn.setBackgroundResource(0);
	    navRightBtn.setText("下一步");
	    phoneString = getIntent().getStringExtra("phone");
	    
	    ViewUtils.setNavRightFontBtnUnable(navRightBtn);
	    codeEditText.addTextChangedListener(watcher);
	}

	@Override
	public void doPost() {
	}
	
	@Override
	public boolean filter() {
		return false;
	}

	@Override
	protected void rightBtnClick(View btn) {
		if(validate()){
			doCheck();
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
			// Only emptiness enables the button; length is checked later by validate.
			if("".equals(codeEditText.getText().toString())){
				ViewUtils.setNavRightFontBtnUnable(navRightBtn);
			}else{
				ViewUtils.setNavRightFontBtnAble(navRightBtn);
			}
		}
	};
	
	private boolean validate() {
        boolean result = false;
        codeString = codeEditText.getText().toString();
        if(StringUtil.empty(codeString)){
            ToastFactory.toast(this, R.string.ec_code_toast_code_null, "info", false);
        }else{
            Log.d(TAG, "长度："+codeString.length());
            // Codes shorter than 4 characters are rejected. There is no upper bound or digit
            // check, so "12a45" passes.
            if(codeString.length()<4){
                ToastFactory.toast(this, R.string.ec_code_toast_code_error, "error", false);
            } else {
                Log.d(TAG, "验证码格式正确");
                result = true;
            }
        }
        return result;
    }
	
	private void doCheck(){
		// Only ACTION_REGIST leads to registration; ACTION_BIND and any unknown value fall through
		// to binding.
		switch (action) {
		case BindPhone.ACTION_REGIST:
			registerCheck();
			break;
		default:
			bindCheck();
			break;
		}
	}
	
	private void registerCheck(){
		postDataPgb.setLoadText(R.string.ec_code_load_text);
	    postDataPgb.show();
	    
	    RequestFactory.User.registerPhone(phoneString, codeString).requestAsync(new RequestCallback() {
			@Override
			public void onRequestComplete(DataHull hull) {
				
				// The dialog is dismissed before branching, so it closes on both outcomes.
				postDataPgb.dismiss();
				if(hull.isRequestSuccess()){
					Intent intent = new Intent();
					intent.putExtra("phone", phoneString);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}else{
					ErrorHandlerFactory.typeJsonHolder().handleError(hull);
				}
			}
		});
	}
	
	private void bindCheck(){
		// This path shows no progress dialog, and the success toast appears before the screen
		// finishes.
		AccountManager.getInstance().bindPhone(phoneString, codeString, new UserCallback() {
			@Override
			public void onSuccess(User user) {
				ToastFactory.toast(BindVcodeCheck.this, "绑定成功", "success");
				Intent intent = new Intent();
				intent.putExtra("phone", phoneString);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
			
			@Override
			public void onFail(int error, DataHull hull) {
				ErrorHandlerFactory.typeJsonHolder().handleError(hull);
			}
		});
	}
}
