/*
 * Edits the signature passed in as "signatureContent" and returns the trimmed new text as
 * "signature" with RESULT_OK. The watcher keeps the nav button disabled while the text equals the
 * original and refreshes a remaining-character hint. The button runs filter, which rejects text
 * that is too long or unchanged, before the result is set and the screen finishes.
 */
package com.fm1031.app.activity.member;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fm1031.app.abase.APubActivity;
import com.fm1031.app.util.StringUtil;
import com.fm1031.app.util.ViewUtils;
import com.fm1031.app.widget.ToastFactory;
import com.ixsalix.app.R;

public class ResetSignature extends APubActivity {

    public static final String TAG = ResetSignature.class.getSimpleName();
    public static final int REQUEST_SIGN = 3;

    private String signature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_signature_v);
    }

    LinearLayout bodyV;
    View headV;
    EditText uSignatureEt;
    TextView chars;

    /**
     * The hint counts down from 48, while filter rejects text whose StringUtil.strLength exceeds
     * 96.
     */
    private static final int TOTAL_CHARS = 48;

    @Override
    public void initUi() {
        super.initUi();
        bodyV = (LinearLayout) findViewById(R.id.body_v);
        headV = findViewById(R.id.head_v);
        uSignatureEt = (EditText) findViewById(R.id.ruv_user_name_et);
        chars = (TextView) findViewById(R.id.input_hint_tv);
    }

    @Override
    public void initData() {
        super.initData();
        navTitleTv.setText("个性签名");
        signature = getIntent().getStringExtra("signatureContent");
        // Null becomes "" so the later equals calls on signature never see null.
        if(signature == null){
            signature = "";
        }
        uSignatureEt.setText(signature);
        ViewUtils.setNavRightBtnUnable(navRightBtn);
        uSignatureEt.addTextChangedListener(watcher);
        ViewUtils.putCursorAfterLastSymbol(uSignatureEt); // 把光标置于最后一个字符之后
        // For example, a 10-character signature shows "最多输入38字"; typing past 48 makes the number
        // negative, since this code sets no length cap.
        chars.setText("最多输入" + (TOTAL_CHARS - uSignatureEt.getText().length())
                + "字");
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Compares the untrimmed text while filter trims it: with original "hi", typing "hi "
            // enables the button, but filter trims the text back to "hi" and rejects it as
            // unchanged.
            if (signature.equals(uSignatureEt.getText().toString())) {
                ViewUtils.setNavRightBtnUnable(navRightBtn);
            } else {
                ViewUtils.setNavRightBtnAble(navRightBtn);
            }

            chars.setText("最多输入" + (TOTAL_CHARS - s.length())
                    + "字");
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Set by filter; doUpdateUserInfo reads it only after filter returns true, so filter must run
     * first.
     */
    private String uSignature;

    public void doUpdateUserInfo() {
        if (filter()) {
            Intent intent = new Intent();
            intent.putExtra("signature", uSignature);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void rightBtnClick(View v) {
        doUpdateUserInfo();
    }

    @Override
    public void doPost() {

    }

    @Override
    public boolean filter() {
        uSignature = uSignatureEt.getText().toString().trim();
        if (StringUtil.strLength(uSignature) > TOTAL_CHARS * 2) {
            ToastFactory.toast(this, R.string.reg_signature_length_tag, "error");
            postDataPgb.dismiss();
            return false;
        }
        if (signature.equals(uSignature)) {
            ToastFactory.toast(this, R.string.reg_signature_content_tag, "error");
            postDataPgb.dismiss();
            return false;
        }
        return true;
    }

}
