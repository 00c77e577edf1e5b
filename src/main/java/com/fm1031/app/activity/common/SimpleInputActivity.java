/*
 * Shows a single-line text editor with an emoji grid and returns the typed text to the calling
 * activity. Views are injected in onCreate, and the intent extras for length limits, default text
 * and edit code are read afterwards in onPostCreate. Every text change updates mResult and queues
 * mRefreshLengthHintRunnable, which refreshes the remaining-length hint and the confirm button
 * state. Confirm validates the text before returning RESULT_OK, while tapping the background
 * cancels. With a nonzero edit code, a cancel that leaves text stores it in KV so the next open
 * with that code restores it; onDestroy clears it otherwise.
 */
package com.fm1031.app.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrinex.lib_eco_im.ui.view.Emotion.EmotionEditText;
import com.obrinex.lib_eco_im.ui.view.Emotion.EmotionGrid;
import com.fm1031.app.base.BaseActivity;
import com.fm1031.app.util.Log;
import com.fm1031.app.util.ScreenUtil;
import com.fm1031.app.widget.ToastFactory;
import com.ixsalix.app.R;

import lx.af.base.AbsBaseActivity;
import lx.af.manager.GlobalThreadManager;
import lx.af.manager.KV;
import lx.af.utils.SoftKeyboardStateHelper;
import lx.af.utils.ViewInject.ViewInject;
import lx.af.utils.ViewInject.ViewInjectUtils;

public class SimpleInputActivity extends BaseActivity implements View.OnClickListener {

	public static final String EXTRA_DEFAULT_CONTENT = "extra_default_content";
	/** 进入界面前是否一定要编辑修改了才能提交; 仅当{@link #EXTRA_DEFAULT_CONTENT}非空才有效 */
	public static final String EXTRA_DEFAULT_CONTENT_MODIFY = "extra_default_content_modify";
	public static final String EXTRA_MAX_LENGTH = "extra_text_max_length";
	public static final String EXTRA_MIN_LENGTH = "extra_text_min_length";
	public static final String EXTRA_EDIT_CODE = "extra_edit_code";

	public static final String EXTRA_RESULT = "extra_result";
	public static final String EXTRA_RESULT_CANCELED_SUBMIT = "extra_result_not_submit";

	/**
	 * Chosen so the caller can tell a cancel that kept a draft, delivered under
	 * EXTRA_RESULT_CANCELED_SUBMIT, from a plain RESULT_CANCELED.
	 */
	public static final int RESULT_CODE_CANCELED = 5656; // 仅当传入了edit code并编辑了文本且canceled时返回

	// 存储取消了提交的结果
	private static final String PREF_KEY_CANCELED_RESULT_PREFIX = "simple_input_canceled_result_";

	@ViewInject(id = R.id.simple_input_root)
	private View mRootView;
	@ViewInject(click = "onClick", id = R.id.simple_input_bkg)
	private View mBkgView;

	@ViewInject(id = R.id.simple_input_editor)
	private EmotionEditText mEditor;
	@ViewInject(id = R.id.simple_input_selector_container)
	private View mContainerView;
	@ViewInject(id = R.id.simple_input_emotion_grid)
	private EmotionGrid mEmotionGrid;
	@ViewInject(id = R.id.simple_input_length_hint)
	private TextView mLengthHintView;
	@ViewInject(click = "onClick", id = R.id.simple_input_btn_confirm)
	private ImageView mBtnConfirm;
	@ViewInject(click = "onClick", id = R.id.simple_input_btn_switch)
	private ImageView mBtnSwitch;

	private InputMethodManager mInputMethodManager;

	/**
	 * The value -1 means no limit; onPostCreate then hides the length hint instead of limiting the
	 * editor.
	 */
	private int mMaxLength = -1; // 可输入最大长度限制,默认不限制
	private int mMinLength = 0;  // 输入最小长度限制
	private String mDefault; // 最初由外面传入的默认值,不会被编辑修改
	private String mResult;  // 当前编辑的结果
	private boolean mMustModify = true; // 当{@link #mDefault}非null时有效
	private int mEditCode; // 取消提交时给定code,下次输入时可自动恢复
	private boolean mEditDone = true; // 表示用户输入已经提交了,reset canceled result

	/**
	 * Reads mResult rather than the editor, so it shows whatever the last afterTextChanged stored.
	 */
	private Runnable mRefreshLengthHintRunnable = new Runnable() {
		@Override
		public void run() {
			final int length = mResult == null ? 0 : mResult.length();
			// For example, a limit of 140 with 20 characters typed shows "120". With no limit (-1)
			// the difference is negative and clamps to 0, but the hint is hidden in that case.
			int remain = mMaxLength - length;
			if (remain <= 0) remain = 0;
			mLengthHintView.setText("" + remain);

			// 根据输入文本是否为空确定发送按钮是否可用
			mBtnConfirm.setSelected(length != 0);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simple_input);
		ViewInjectUtils.inject(AbsBaseActivity.class, this);

		mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		initEditor();
		initEmotionGrid();

		// 底部按钮的状态
		mBtnSwitch.setImageResource(mInputMethodManager.isActive() ?
				R.drawable.ic_chat_emote_normal : R.drawable.ic_chat_keyboard_normal);
		// Runs once at start so the confirm button and hint reflect the initial empty text.
		GlobalThreadManager.runInUiThreadBuffered(mRefreshLengthHintRunnable, 500);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		final Intent intent = getIntent();
		// Extras are read here, after onCreate has injected the views these lines configure.
		mMaxLength = intent.getIntExtra(EXTRA_MAX_LENGTH, -1);
		mMinLength = intent.getIntExtra(EXTRA_MIN_LENGTH, 0);
		mResult = intent.getStringExtra(EXTRA_DEFAULT_CONTENT);

		if (mMaxLength == -1) {
			mLengthHintView.setVisibility(View.GONE);
		} else {
			mEditor.setMaxLength(mMaxLength);
		}

		// Default content wins over any stored draft, and mEditCode then stays 0, so no draft is
		// read, saved or removed for this screen.
		if (!TextUtils.isEmpty(mResult)) {
			// 设定了default参数,以此为准进行初始化
			mDefault = mResult;
			mMustModify = intent.getBooleanExtra(EXTRA_DEFAULT_CONTENT_MODIFY, true);
		}
		else {
			// 首次填写或先前填写未提交
			mEditCode = intent.getIntExtra(EXTRA_EDIT_CODE, 0);
			if (mEditCode != 0) {
				String cache = KV.getString(PREF_KEY_CANCELED_RESULT_PREFIX + mEditCode, null);
				if (cache != null) {
					// The trimmed draft becomes mResult; setText below then fires
					// afterTextChanged, which overwrites mResult with the editor text and queues a
					// refresh.
					mResult = cache.trim(); // 恢复上次保存的结果
				}
			}
		}

		Log.d(TAG, "default edited content: " + mResult + ", edit_code=" + mEditCode);

		if (mResult != null) {
			mEditor.setText(mResult);
			// Puts the cursor after the restored text.
			mEditor.setSelection(mResult.length());
		}
	}

	@Override
	protected void onDestroy() {
		// A draft survives only a cancel with text through onSubmitCanceled. A submit or any other
		// finish clears it, since mEditDone starts true.
		if (mEditCode != 0 && mEditDone) {
			KV.remove(PREF_KEY_CANCELED_RESULT_PREFIX + mEditCode);
		}

		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.simple_input_bkg:
				// Tapping outside the editor counts as cancelling, passing along whatever text is
				// currently typed.
				onSubmitCanceled(mResult);
				break;

			case R.id.simple_input_btn_switch:
				mInputMethodManager.toggleSoftInputFromWindow(
						mRootView.getApplicationWindowToken(),
						InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS
				);
				break;

			case R.id.simple_input_btn_confirm:
				// Invalid input stays on screen; verifyResult has already shown the reason as a
				// toast.
				if (verifyResult(mResult)) {
					onSubmit(mResult);
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Marks the edit as not done when text is left, so onDestroy keeps the draft stored here. With
	 * no text left the edit counts as done, so onDestroy removes any stored draft.
	 */
	protected void onSubmitCanceled(String result) {
		// With empty text no result is set here, so the caller receives the activity's default
		// result.
		mEditDone = TextUtils.isEmpty(result);
		if (!TextUtils.isEmpty(result)) {
			dismissLoadingDialog();
			// Only screens opened with an edit code keep the draft and return it to the caller;
			// others get a plain RESULT_CANCELED.
			if (mEditCode != 0) {
				Log.d(TAG, "reserve canceled submit, result: " + result);
				KV.put(PREF_KEY_CANCELED_RESULT_PREFIX + mEditCode, result);

				Intent data = new Intent();
				data.putExtra(EXTRA_RESULT_CANCELED_SUBMIT, result);
				setResult(RESULT_CODE_CANCELED, data);
			}
			else {
				setResult(RESULT_CANCELED);
			}
		}

		finish();
	}

	protected void onSubmit(@NonNull String result) {
		// 输入有效性已经在verify中检查过了
		final Intent data = new Intent();
		data.putExtra(EXTRA_RESULT, result);
		setResult(RESULT_OK, data);

		finish();
	}

	/**
	 * The checks run in a fixed order and only the first failing one shows a toast. For example,
	 * with a minimum of 5, "abc" fails only the third check and shows a request for at least 5
	 * characters. Text equal to the default fails when modification is required.
	 */
	protected boolean verifyResult(String result) {
		boolean pass = false;

		do {
			if (TextUtils.isEmpty(result)) {
				ToastFactory.toast(this, "还没有输入任何内容", "info");
			}
			else if (mMustModify && mDefault != null && mDefault.equals(mResult)) {
				ToastFactory.toast(this, "还没有输入任何内容", "info");
			}
			else if (mMinLength > 0 && result.length() < mMinLength) {
				ToastFactory.toast(this, "请输入至少" + mMinLength + "个字符", "info");
			}
			else pass = true;

		} while (false);

		return pass;
	}

	private void initEditor() {
		mEditor.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Keeps mResult in step with the editor; the click handlers and the refresh
				// runnable read it instead of the view.
				mResult = s.toString();

				// Every edit queues a refresh, so the confirm button follows the text even without a
				// length limit, when the hint itself stays hidden.
				// 注意生命周期与UI的处理
				GlobalThreadManager.runInUiThreadBuffered(mRefreshLengthHintRunnable, 500);
			}
		});
	}

	private void initEmotionGrid() {
		mEmotionGrid.setEmotionEditText(mEditor);

		// Sizes the selector from the last known keyboard height, then resizes it whenever the
		// keyboard height changes, so the emoji panel matches the keyboard.
		final SoftKeyboardStateHelper helper = new SoftKeyboardStateHelper(this);
		final int height = helper.getLastKeyboardHeight();
		setSelectorHeight(height);

		helper.addStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
			@Override
			public void onSoftKeyboardOpened(int keyboardHeightInPx, boolean isChange) {
				// The switch icon shows the mode a tap would switch to: emoji while the keyboard
				// is open, keyboard while it is closed.
				mBtnSwitch.setImageResource(R.drawable.ic_chat_emote_normal);
				if (isChange) {
					Log.d(TAG, "soft keyboard height changed: " + keyboardHeightInPx);
					setSelectorHeight(keyboardHeightInPx);
				}
			}

			@Override
			public void onSoftKeyboardClosed() {
				mBtnSwitch.setImageResource(R.drawable.ic_chat_keyboard_normal);
			}
		});
	}

	private void setSelectorHeight(int height) {
		final int screenHeight = ScreenUtil.getScreenHeight(this);
		// Guards against an unknown or too small keyboard height. For example, on a 1920-pixel
		// screen a height of 500 is below 640, so the selector uses 960.
		if (height < screenHeight / 3) {
			// 高度过小时,使用屏幕高度的1/2
			height = screenHeight / 2;
		}

		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, height
		);
		mContainerView.setLayoutParams(params);
	}

}
