/*
 * Collects a feedback text and a contact number and posts them to the server. initData prefills
 * the contact field from the logged-in user, if there is one. The submit button runs filter, which
 * copies both fields into content and mobile. Only if both pass does doPost send them. On success
 * it shows the server's message, or a default text, and closes the screen. On failure it hands the
 * result to the shared error handler and leaves the screen open.
 */
package com.fm1031.app.anbz.act;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fm1031.app.abase.MyActivity;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.model.User;
import com.fm1031.app.util.Log;
import com.fm1031.app.util.StringUtil;
import com.fm1031.app.util.account.AccountManager;
import com.fm1031.app.util.request.ErrorHandler.ErrorHandlerFactory;
import com.fm1031.app.util.request.RequestFactory;
import com.fm1031.app.widget.ToastFactory;
import com.ixsalix.app.R;

import lx.af.request.DataHull;
import lx.af.request.RequestCallback;

public class FeedbackActivity extends MyActivity {

    public static final String TAG = FeedbackActivity.class.getSimpleName();
    private EditText feedbackEt;
    private EditText mobileEt;
    private Button submitBtn;
    private String mobile;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_feedback_v);
    }

    @Override
    public void initUi() {
        super.initUi();
        navTitleTv.setText("意见反馈");
        navRightBtn.setVisibility(View.GONE);
        feedbackEt = (EditText) findViewById(R.id.feedback_et);
        mobileEt = (EditText) findViewById(R.id.mobile_et);
        submitBtn = (Button) findViewById(R.id.submit_btn);
    }

    @Override
    public void initListener() {
        super.initListener();
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filter())
                    doPost();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        User user = AccountManager.getInstance().getUser();
        if (user != null) {
            mobile = user.mobile;
            mobileEt.setText(mobile);
        }
    }

    /**
     * Returns true only when the feedback is non-empty and the contact is not blank after
     * trimming. It shows a hint toast for the first field that fails, and it also stores the field
     * values that doPost sends.
     */
    private boolean filter() {
        boolean result = false;

        content = feedbackEt.getText().toString();
        if (StringUtil.empty(content)) {
            ToastFactory.toast(this, "请输入你的建议", "info");
        } else {
            mobile = mobileEt.getText().toString();
            // A contact made only of spaces is rejected here.
            if (mobile == null || mobile.trim().length() == 0) {
                ToastFactory.toast(this, "请输入联系方式", "info");
            } else {
                result = true;
            }
        }

        return result;
    }

    private void doPost() {
        // The dialog is dismissed first in the callback, on both success and failure.
        showLoadingDialog();

        RequestFactory.NbzUtil.postFeedback(content, mobile).requestAsync(new RequestCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onRequestComplete(DataHull dataHull) {
                dismissLoadingDialog();
                Log.i(TAG, "-----dataHull:" + dataHull);
                if (dataHull.isRequestSuccess()) {
                    JsonHolder<String> jsonHolder = (JsonHolder<String>) dataHull.getParsedData();
                    String msg;
                    // The server's message is preferred, and a default success text is used when
                    // it is empty.
                    if (StringUtil.emptyAll(jsonHolder.msg)) {
                        msg = "提交成功";
                    } else {
                        msg = jsonHolder.msg;
                    }
                    ToastFactory.toast(FeedbackActivity.this, msg, "success");
                    feedbackEt.setText("");
                    finish();
                } else {
                    // On failure the activity stays open with both fields intact, so the user can
                    // submit again.
                    ErrorHandlerFactory.typeJsonHolder().handleError(dataHull);
                }
            }
        });

    }
}
