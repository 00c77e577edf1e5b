/*
 * Collects a phone number for password recovery, requests a verification code for it and, on
 * success, opens ReSetPwd with the number and the value the server returned, then closes. initData
 * shows the keyboard on the number field and attaches the watcher, which enables the "next" nav
 * button only once the text has at least 11 characters. Tapping that button runs
 * doMoblicChecktheUser, which validates again, checks connectivity, shows the progress dialog and
 * sends the request asynchronously. A failure shows either a generic toast or a dialog with the
 * server's message and a button that starts a dial intent.
 */
package com.fm1031.app.activity.member;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import com.fm1031.app.abase.APubActivity;
import com.fm1031.app.activity.setting.ReSetPwd;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.util.IntentFactory;
import com.fm1031.app.util.Log;
import com.fm1031.app.util.NetUtil;
import com.fm1031.app.util.StringUtil;
import com.fm1031.app.util.ViewUtils;
import com.fm1031.app.util.request.RequestFactory;
import com.fm1031.app.widget.ToastFactory;
import com.ixsalix.app.R;

import lx.af.request.DataHull;
import lx.af.request.RequestCallback;
import lx.af.utils.ViewInject.ViewInject;

public class FindPwdRight extends APubActivity {

    public static final String TAG = "FindPwdRight";

    /**
     * Filled from the layout through the ViewInject annotation rather than findViewById; initData,
     * the watcher and the request path all read it.
     */
    @ViewInject(id = R.id.fpw_user_name_telephoneNumber_right_et)
    EditText telephoneNumberEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_pwd_right_v);
    }

    @Override
    public void initData() {
        super.initData();
        navTitleTv.setText("找回密码");
        // getDimension already returns pixels, so the size is applied as COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        navRightBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.top_nav_size));
        navRightBtn.setText("下一步");

        ViewUtils.showKeyboard(telephoneNumberEt);
        telephoneNumberEt.addTextChangedListener(watcher);
    }

    @Override
    public void doPost() {
    }

    @Override
    protected void rightBtnClick(View v) {
        // Runs the full check even though the watcher already gates the button, because
        // phoneNumValidate also covers empty input with its own toast.
        doMoblicChecktheUser();
    }

    @Override
    public boolean filter() {
        return false;
    }

    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field rather than s; the threshold matches phoneNumValidate: 10 characters
            // disables the button, 11 or more enables it, and nothing here caps the length.
            if (telephoneNumberEt.getText().toString().length() < 11) {
                ViewUtils.setNavRightFontBtnUnable(navRightBtn);
            } else {
                ViewUtils.setNavRightFontBtnAble(navRightBtn);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void doMoblicChecktheUser() {
        if (!phoneNumValidate())
            return;

        // Returns before the progress dialog is shown, so no dialog is left open when offline.
        if (!NetUtil.isConnected(FindPwdRight.this, null)) {
            return;
        }

        postDataPgb.setLoadText("正在发送");
        postDataPgb.show();

        RequestFactory.User
                .getForgetPwdVCode(telephoneNumberEt.getText().toString().trim())
                .requestAsync(new RequestCallback() {
                    @Override
                    public void onRequestComplete(DataHull datahull) {
                        // Dismissed first so that both branches below leave no progress dialog
                        // behind.
                        postDataPgb.dismiss();
                        if (datahull.isRequestSuccess()) {
                            JsonHolder<String> data = (JsonHolder<String>) datahull
                                    .getParsedData();

                            Intent it = new Intent(FindPwdRight.this,
                                    ReSetPwd.class);
                            // Forwards the field text as typed, without the trim applied to the
                            // request.
                            it.putExtra("mobile", telephoneNumberEt.getText().toString());
                            // String concatenation turns a null payload into the text "null"
                            // rather than a null extra.
                            it.putExtra("uid", "" + data.data);
                            startActivity(it);
                            // Finishing removes this screen, so going back from ReSetPwd does not
                            // return here.
                            finish();
                        } else {
                            JsonHolder<String> jsonHolder = (JsonHolder<String>) datahull
                                    .getParsedData();
                            // Both a missing parsed body and an empty message fall back to the
                            // generic toast; only a non-empty server message reaches the dialog.
                            if (jsonHolder == null || StringUtil.empty(jsonHolder.msg)) {
                                ToastFactory.toast(FindPwdRight.this, "发送失败", "error");
                                return;
                            }
                            tagDialog(jsonHolder.msg);
                        }
                    }
                });
    }

    /**
     * Returns true only for non-empty text of at least 11 characters, without checking that they
     * are digits; for example "138" has length 3 and gets the error toast, while empty text gets
     * the info toast.
     */
    private boolean phoneNumValidate() {
        boolean flag = false;
        String phoneString = telephoneNumberEt.getText().toString();
        if (StringUtil.empty(phoneString)) {
            ToastFactory.toast(this, R.string.om_toast_tel_null, "info", false);
            return false;
        }
        Log.d(TAG, "长度：" + phoneString.length());
        if (phoneString.length() < 11) {
            ToastFactory.toast(this, R.string.om_toast_tel_error, "error", false);
            return false;
        } else {
            Log.d(TAG, "电话号码正确");
            flag = true;
        }
        return flag;
    }

    /**
     * 提示框
     *
     * @param tagStr 标签字符串
     */
    private void tagDialog(String tagStr) {
        // Cancel only closes the dialog; the positive button starts the intent IntentFactory
        // builds for the fixed service number, leaving this screen open.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(tagStr)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton("拨打客服", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent it = IntentFactory.getDialIntent("400-0000000");
                        startActivity(it);
                    }
                }).create().show();
    }
}
