/*
 * Last step of a password reset for a verified mobile: the user enters the SMS code and the new
 * password twice, and can ask for the code again once a countdown ends. The "mobile" and "uid"
 * extras identify the account for both the resend request and AccountManager.resetPassword. A
 * Handler drives a once-per-second countdown on sendTv through changeSendTime; sendCode restarts
 * it after each successful resend, and onDestroy cancels pending ticks. After a successful reset,
 * tracked Login screens are closed and a fresh Login is opened.
 */
package com.fm1031.app.activity.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fm1031.app.abase.APubActivity;
import com.fm1031.app.act.member.Login;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.model.User;
import com.fm1031.app.util.IntentFactory;
import com.fm1031.app.util.NetUtil;
import com.fm1031.app.util.StringUtil;
import com.fm1031.app.util.account.AccountManager;
import com.fm1031.app.util.account.UserCallback;
import com.fm1031.app.util.request.ErrorHandler.ErrorHandlerFactory;
import com.fm1031.app.util.request.RequestFactory;
import com.fm1031.app.widget.ToastFactory;
import com.ixsalix.app.R;

import lx.af.manager.ActivityTaskManager;
import lx.af.request.DataHull;
import lx.af.request.RequestCallback;
import lx.af.utils.ViewInject.ViewInject;

/**
 * 验证完手机号后重置密码
 */
public class ReSetPwd extends APubActivity {
	public static final String TAG = "ReSetPwd";
	
	@ViewInject(id = R.id.input_verification_code_et)
	EditText codeEditText;
	
	@ViewInject(id = R.id.set_my_new_pwd_et)
	EditText newPwdEt;
	
	@ViewInject(id = R.id.set_mypsw_confirm_et)
	EditText confirmPwdEt;
	
	private TextView sendTv;
	
	/**
	 * Filled by validate; doResetPwd reads codeString, so validate must run first.
	 */
	private String codeString;
	private String pwdStr;
	private String pwdConfirmStr;
	private String mobile;
	private String uid;
	
	/**
	 * The only message type the handler acts on.
	 */
	private final int CHANGE_TIME = 1;
	/** 发送验证码后倒计时间 */
	private final int SEND_TIME = 60;
	/**
	 * Remaining seconds. changeSendTime decrements before each tick is posted, so the first label
	 * shown reads 59.
	 */
	private int time = SEND_TIME;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.reset_my_pwd_v);
	}
	
	@Override
	public void doGetBundleData() {
		super.doGetBundleData();
		mobile = getIntent().getStringExtra("mobile");
		uid = getIntent().getStringExtra("uid");
		
	}

	@Override
	public void initUi() {
	    super.initUi();
	    sendTv = (TextView) findViewById(R.id.send_tv);
	    
	}
	
	@Override
	public void initListener() {
	    super.initListener();
	    sendTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendCode();
			}
		});
	}
	
	@Override
	public void initData() {
	    super.initData();
	    navTitleTv.setText("重置密码");
	    navRightBtn.setBackgroundResource(0);
	    navRightBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.top_nav_size));
	    navRightBtn.setText("完成");
	    // The countdown starts when the screen opens, before any resend from here.
	    changeSendTime();
	}
	
	private void sendCode(){
		postDataPgb.setLoadText("正在发送");
		postDataPgb.show();
		RequestFactory.User.getForgetPwdVCode(mobile).requestAsync(new RequestCallback() {
			@Override
			public void onRequestComplete(DataHull hull) {
				postDataPgb.dismiss();
				if(hull.isRequestSuccess()){
					// Stays disabled until the handler counts down to zero and enables it again.
					sendTv.setEnabled(false);
					// A countdown still running stops, so only the new one counts down.
					mHandler.removeMessages(CHANGE_TIME);
					// Reset to 60 and shown at once; changeSendTime then lowers it to 59 for the
					// first tick, one second later.
					time = SEND_TIME;
	        		sendTv.setText(time + "秒后重新发送");
	                changeSendTime();
				}else{
					// When the server returns a non-empty data string, it is shown in a dialog
					// that offers to call support; otherwise a generic toast is shown.
					JsonHolder<String> jsonHolder = (JsonHolder<String>) hull.getParsedData();
					if(jsonHolder != null && !StringUtil.empty(jsonHolder.data)){
						tagDialog(jsonHolder.data);
					}else{
						ToastFactory.toast(ReSetPwd.this, "发送失败", "error");
					}
				}
			}
		});
	}
	
	private void tagDialog(String tagStr) {
        // The negative button has a null listener, so it only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(tagStr)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton("拨打客服",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent it = IntentFactory.getDialIntent("400-1234567");
                        startActivity(it);
                    }
                }).create().show();
    }
	
	private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CHANGE_TIME:
                    // Trace from time 2: this tick shows "2秒后重新发送" and changeSendTime makes it 1
                    // and posts. The next tick shows 1, makes it 0 and posts. The tick after that
                    // finds 0, shows the resend text and enables the button.
                    if(time>0){
                        sendTv.setText(time + "秒后重新发送");
                        changeSendTime();
                    }else{
                        sendTv.setText("重新发送验证码");
                        sendTv.setEnabled(true);
                    }
                    break;
                default:
                    break;

            }
        }
    };
	
	private void changeSendTime() {
        // The guard keeps time from dropping below zero, and no tick is posted once it reaches
        // zero.
        if (time > 0) {
            time--;
            mHandler.sendEmptyMessageDelayed(CHANGE_TIME, 1000);
        }
    }


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any queued tick so the handler does not update sendTv after the activity is
		// destroyed.
		mHandler.removeMessages(CHANGE_TIME);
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
		resetPwdBtnListener();
	}
	
	private void resetPwdBtnListener() {
        if (validate()) {
            doResetPwd();
        }
    }
	
	private void doResetPwd(){
		// With no connection, nothing is submitted and no progress dialog is shown here.
		if (NetUtil.isConnected(this, null)) {
			postDataPgb.setLoadText("正在提交");
			postDataPgb.show();
			
			String password = newPwdEt.getText().toString();
			AccountManager.getInstance().resetPassword(uid, mobile, codeString, password, new UserCallback() {
				
				@Override
				public void onSuccess(User user) {
					postDataPgb.dismiss();
					// Closes Login screens tracked by ActivityTaskManager before starting a new
					// one, so the user lands on a single Login.
					if(ActivityTaskManager.isContainActivity(Login.class)){
						ActivityTaskManager.finishActivities(Login.class);
					}
					ToastFactory.toast(ReSetPwd.this, "修改成功", "success");
					Intent it = new Intent(ReSetPwd.this,Login.class);
					startActivity(it);
					finish();
				}
				
				@Override
				public void onFail(int error, DataHull hull) {
					postDataPgb.dismiss();
					ErrorHandlerFactory.typeJsonHolder().handleError(hull);
				}
			});
		}
	}
	
	private boolean validate() {
        boolean result = false;
        codeString = codeEditText.getText().toString();
        if(StringUtil.empty(codeString)){
            ToastFactory.toast(this, R.string.ec_code_toast_code_null, "info", false);
        }else{
            // The code must be at least 6 characters, more than the 4 required in BindVcodeCheck.
            // The password must then pass StringUtil.isValidPassword and match the confirmation
            // exactly. The checks run in that order, so only the first failure is reported.
            if (codeString.length() < 6) {
                ToastFactory.toast(this, R.string.ec_code_toast_code_error, "error", false);
            }else {
            	pwdStr = newPwdEt.getText().toString();
            	pwdConfirmStr = confirmPwdEt.getText().toString();
            	if (!StringUtil.isValidPassword(pwdStr)) {
            		ToastFactory.toast(this, R.string.user_pwd_invalid, "error");
            	}else if (!pwdStr.equals(pwdConfirmStr)) {
            		ToastFactory.toast(this, R.string.user_pwd_confirm_incorrect, "error");
            	}else{
            		result = true;
            	}
            }
        }
        return result;
    }

}
