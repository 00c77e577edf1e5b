/*
 * Login screen: validates the user name and password, signs in through AccountManager.login and
 * closes itself on success. It also starts QQ, WeChat and Weibo login through AccountManager, and
 * links to password recovery and to the registration flow that begins at GetVcodeActivity. The
 * shared postDataPgb progress dialog is shown before each request and dismissed in every callback,
 * and again in onDestroy if it is still showing. filter fills the uName and password fields that
 * doPost then sends, so sending must go through filter. Saved credentials are filled in on start,
 * and a watcher recolors the login button as the fields change.
 */
package com.fm1031.app.act.member;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fm1031.app.abase.APubActivity;
import com.fm1031.app.activity.member.FindPwdRight;
import com.fm1031.app.model.User;
import com.fm1031.app.util.StringUtil;
import com.fm1031.app.util.ViewUtils;
import com.fm1031.app.util.account.AccountManager;
import com.fm1031.app.util.account.ThirdPartyAuthCallback;
import com.fm1031.app.util.account.ThirdPartyAuthInfo;
import com.fm1031.app.util.account.ThirdPartyType;
import com.fm1031.app.util.account.UserCallback;
import com.fm1031.app.widget.ToastFactory;
import com.ixsalix.app.R;

import lx.af.request.DataHull;

/**
 * 登录页面
 */
public class Login extends APubActivity implements View.OnClickListener {
	public static final String TAG = Login.class.getSimpleName();
	private EditText uNameEt;
	private EditText pwdEt;
	private TextView quickRegBtn;
	private TextView findPwdBtn;
	private Button loginBtn;
	private TextView wxLoginTv;
	private TextView qqLoginTv;
	private TextView wbLoginTv;

	/**
	 * Trimmed user name, set by filter and sent by doPost; it stays null until filter gets past
	 * the empty check.
	 */
	private String uName;
	/**
	 * Trimmed password, set by filter only once the user name passes the length check; otherwise
	 * it keeps its previous value.
	 */
	private String password = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mem_login_v);
	};

	@Override
	public void initUi() {
		super.initUi();
		navRightBtn.setVisibility(View.GONE);
		uNameEt = (EditText) findViewById(R.id.lgn_user_name_tv);
		pwdEt = (EditText) findViewById(R.id.lgn_pwd_et);
		findPwdBtn = (TextView) findViewById(R.id.lgn_find_pwd_btn);
		quickRegBtn = (TextView) findViewById(R.id.lgn_quick_reg_btn);
		loginBtn = (Button) findViewById(R.id.login_btn);// 登录

		// 微信，QQ，微博登录
		qqLoginTv = (TextView) findViewById(R.id.qq_login_tv);
		wxLoginTv = (TextView) findViewById(R.id.wx_login_tv);
		wbLoginTv = (TextView) findViewById(R.id.wb_login_tv);
	}

	protected void onResume() {
		super.onResume();
	};

	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the progress dialog if the activity is destroyed while a login is still
		// pending, so the dialog window does not outlive the activity.
		if (postDataPgb != null && postDataPgb.isShowing()) {
			postDataPgb.dismiss();
		}
	};

	@Override
	public void initListener() {
		super.initListener();
		findPwdBtn.setOnClickListener(this);
		quickRegBtn.setOnClickListener(this);
		loginBtn.setOnClickListener(this);

		// QQ，微信，微博登录 事件set
		qqLoginTv.setOnClickListener(this);// qq登录
		wxLoginTv.setOnClickListener(this);// 微信登录
		wbLoginTv.setOnClickListener(this);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed to AccountManager's third-party login handling, whatever its
		// request code.
		AccountManager.thirdPartyLoginActivityResult(requestCode, resultCode, data);
	};

	@Override
	public void onClick(View v) {
		Intent intent;
		// Each view registered in initListener maps to one case; login_btn goes through doPost,
		// which validates before sending.
		switch (v.getId()) {
		case R.id.login_btn:
			doPost();
			break;
		case R.id.lgn_find_pwd_btn: // 找回密码事件
			Intent it = new Intent(this, FindPwdRight.class);
			startActivity(it);
			break;
		case R.id.lgn_quick_reg_btn: // 注册事件
			intent = new Intent(this, GetVcodeActivity.class);
			startActivity(intent);
			break;
		// 第三方登录监听事件
		case R.id.qq_login_tv: // QQ登录
			thirdPartyLogin(ThirdPartyType.QQ);
			break;
		case R.id.wx_login_tv: // 微信登录
			thirdPartyLogin(ThirdPartyType.WEIXIN);
			break;
		case R.id.wb_login_tv:// 微博登录
			thirdPartyLogin(ThirdPartyType.WEIBO);
			break;
		}
	};

	/**
	 * 第三方登录
	 * 
	 * @param type 第三方平台类型
	 */
	private void thirdPartyLogin(ThirdPartyType type) {
		// Both callbacks below dismiss this dialog once the third-party login reports back; the
		// catch dismisses it when the login cannot start.
		postDataPgb.setLoadText("正在连接，请稍候");
		postDataPgb.show();
		try {
			AccountManager.getInstance().thirdPartyLogin(Login.this, type, new ThirdPartyAuthCallback() {
				@Override
				public void onAuthSuccess(User user, ThirdPartyAuthInfo info, boolean bounded) {
					postDataPgb.dismiss();
					ToastFactory.toast(Login.this, R.string.login_success, "success", false);
					// 已绑定账号则关闭登录页
					if (bounded) {
						finish();
					}
				}

				// 第三方登录失败
				@Override
				public void onAuthFail(int error) {
					postDataPgb.dismiss();
					ToastFactory.toast(Login.this, "第三方登录失败,请重试(" + error + ")", "");
				}
			});
		} catch (Exception e) {
			// Only exceptions thrown while starting the login land here; later failures arrive
			// through onAuthFail. No callback will dismiss the dialog then, so it is dismissed here.
			postDataPgb.dismiss();
			toastShort("第三方登陆异常");
			e.printStackTrace();
		}
	}

	@Override
	public void initData() {
		super.initData();
		navTitleTv.setText(R.string.login_title);
		quickRegBtn.setText(R.string.reg_title);

		ViewUtils.setNavRightBtnUnable(navRightBtn);

		uNameEt.addTextChangedListener(infoCheckWatcher);
		pwdEt.addTextChangedListener(infoCheckWatcher);

		// Runs after the watchers are attached, so filling the fields also updates the login
		// button color.
		autoFillUserInfo();
	}

	/**
	 * 若已保存城市码和密码，则自动填入用户名和密码
	 */
	private void autoFillUserInfo() {
		AccountManager am = AccountManager.getInstance();
		String cityCode = am.getCityCode();
		String password = am.getPassword();
		// Fields are filled only when both a saved city code and a saved password exist; the saved
		// user name itself is not checked.
		if (!TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(password)) {
			uNameEt.setText(am.getUserName());
			pwdEt.setText(am.getPassword());
		}
	}

	@Override
	public void doPost() {
		// When filter fails, it has already shown a toast, and no request is made.
		if (filter()) {
			ViewUtils.setKeyboardVisible(uNameEt, false);// 隐藏键盘
			postDataPgb.setLoadText("正在登录");
			postDataPgb.show();

			AccountManager.getInstance().login(uName, password, new UserCallback() {
				@Override
				public void onSuccess(User obj) {// 登录成功回调方法
					postDataPgb.dismiss();
					ToastFactory.toast(Login.this, R.string.login_success, "success", false);
					finish(); // 关闭当前activity
				}

				@Override
				public void onFail(int errorCode, DataHull hull) {// 失败回调方法
					postDataPgb.dismiss();
					// The dialog is closed before AccountManager.handleLoginFail reports the
					// error; the activity stays open for another try.
					AccountManager.handleLoginFail(errorCode, hull);// 登录失败异常回调处理
				}
			});
		}
	}

	@Override
	public boolean filter() {
		// Checks run in order and stop at the first failure, so exactly one toast appears: empty
		// name, then a name length outside 2 to 20 as measured by StringUtil.strLength (1 or 21
		// fails, 2 and 20 pass), then an empty password. The name is trimmed before it is
		// measured, e.g. " ab " counts as "ab".
		boolean flg = false;
		// 判断空
		if (TextUtils.isEmpty(uNameEt.getText())) {
			ToastFactory.toast(this, R.string.user_not_null, "error");
		}
		// 判断长度
		else {
			uName = uNameEt.getText().toString().trim();
			int peNameLen = StringUtil.strLength(uName);
			if (peNameLen < 2 || peNameLen > 20) {
				ToastFactory.toast(this, R.string.reg_uname_length_tag, "error");
			} else {
				// Trimmed, so a password of only spaces becomes empty and is rejected below.
				password = pwdEt.getText().toString().trim();
				// 密码未输入
				if (TextUtils.isEmpty(password)) {
					ToastFactory.toast(this, R.string.login_pwd_null_tag, "error");
				}
				// 校验通过
				else {
					flg = true;
				}
			}
		}
		return flg;
	}

	// 用于校验的监听器
	private TextWatcher infoCheckWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// 用户名长度大于1且密码长度大于4时，登录按钮文字变为白色
			if (!TextUtils.isEmpty(uNameEt.getText()) && !TextUtils.isEmpty(pwdEt.getText()) && uNameEt.getText().length() > 1
					&& pwdEt.getText().length() > 4) {
				// Only the text color changes; the button stays clickable, and doPost still
				// applies filter's own rules (name length 2 to 20, any non-empty password).
				loginBtn.setTextColor(getResources().getColor(R.color.white));
			} else {
				loginBtn.setTextColor(getResources().getColor(R.color.black25PercentColor_t66));
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Sets RESULT_OK before finishing, so a caller that started this screen for a result sees
	 * success.
	 */
	private void exitActivity() {
		setResult(RESULT_OK);
		finish();
	}

}
