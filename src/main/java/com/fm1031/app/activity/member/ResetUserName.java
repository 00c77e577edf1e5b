/*
 * Lets the user edit a user name passed in under the "userName" extra. The right nav button runs
 * doPost, which returns the trimmed name to the caller under the same extra with RESULT_OK, but
 * only when filter accepts the input.
 */
package com.fm1031.app.activity.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fm1031.app.abase.APubActivity;
import com.fm1031.app.util.StringUtil;
import com.fm1031.app.util.ViewUtils;
import com.fm1031.app.widget.ToastFactory;
import com.ixsalix.app.R;

public class ResetUserName extends APubActivity {
	public static final String TAG = "ResetUserName";
	
	private String uName;
	
	EditText uNameEt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.reset_user_v);
	}

	@Override
	public void initUi() {
	    super.initUi();
	    uNameEt = (EditText) findViewById(R.id.ruv_user_name_et);
	}

	@Override
	public void doGetBundleData() {
	    super.doGetBundleData();
	    // May be null when the caller passes no extra. initData then leaves the field unfilled,
	    // and filter compares against null, so any valid name counts as changed.
	    uName = getIntent().getStringExtra("userName");
	}

	@Override
	public void initData() {
	    super.initData();
	    navTitleTv.setText("用户名");
	    if(uName != null){
	    	uNameEt.setText(uName);
	    }
	    // The cursor is placed at the end whether or not a name was filled in.
	    ViewUtils.putCursorAfterLastSymbol(uNameEt);
	}

	@Override
	public void doPost() {
		if(filter()){
			Intent intent = new Intent();
			intent.putExtra("userName", uNameEt.getText().toString().trim());
			this.setResult(Activity.RESULT_OK, intent);
			this.finish();
		}
	}

	public boolean filter() {
		boolean result = false;
		if(TextUtils.isEmpty(uNameEt.getText())){
			ToastFactory.toast(this, "用户名不能为空", "error");
		}else{
			String userName = uNameEt.getText().toString().trim();
			int peNameLen = StringUtil.strLength(userName);
			// The emptiness check above looks at the untrimmed text, so spaces alone get past it
			// and reach this test. The length of the trimmed string, as measured by
			// StringUtil.strLength, must fall between 4 and 20 inclusive.
			if(peNameLen >= 4 && peNameLen <= 20){
				// The trimmed input is compared with the original extra exactly as it was passed
				// in.
				if(userName.equals(uName)){
					ToastFactory.toast(this, "用户名与原用户名相同无需保存", "error");
				}else{
					result = true;
				}
			}else{
				ToastFactory.toast(this, R.string.reg_uname_length_tag, "error");
			}
		}
		return result;
	}
	
	protected void rightBtnClick(View btn) {
		doPost();
	}


}
