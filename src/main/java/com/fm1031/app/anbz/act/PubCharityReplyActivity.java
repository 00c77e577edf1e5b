/*
 * Collects comment text from one input field and hands it back to the calling activity as a result
 * instead of sending it anywhere. initUi binds the field and the submit button, and initListener
 * wires the button. A click runs filter first, which stores the text in content, so the click
 * handler can put that text into the result Intent.
 */
package com.fm1031.app.anbz.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fm1031.app.abase.MyActivity;
import com.fm1031.app.util.StringUtil;
import com.fm1031.app.widget.ToastFactory;
import com.ixsalix.app.R;

/**
 * 发布评论
 */
public class PubCharityReplyActivity extends MyActivity {

    private EditText feedbackEt;

    private Button submitBtn;

    public static final String EXTRA_CHARITY_REPLY_CONTENT = "extra_charity_reply_content";
    public static final String TAG = PubCharityReplyActivity.class.getSimpleName();
    /**
     * Written by filter on each submit and read right after it to fill the result, so it holds the
     * last text that was checked.
     */
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nv_pub_charity_reply_v);
    }

    @Override
    public void initUi() {
        super.initUi();
        navTitleTv.setText("发布评论");
        navRightBtn.setVisibility(View.GONE);
        feedbackEt = (EditText) findViewById(R.id.feedback_et);
        submitBtn = (Button) findViewById(R.id.submit_btn);

    }

    @Override
    public void initListener() {
        super.initListener();
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only text that passes filter is returned; it goes out with RESULT_OK under
                // EXTRA_CHARITY_REPLY_CONTENT, and the screen then closes.
                if (filter()) {
                    Intent it = new Intent();
                    it.putExtra(EXTRA_CHARITY_REPLY_CONTENT, content);
                    setResult(Activity.RESULT_OK, it);
                    finish();
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * 内容过滤
     *
     * @return 是否通过过滤
     */
    private boolean filter() {
        content = feedbackEt.getText().toString();
        // Empty input stops the submit with a toast, and the activity stays open so the user can
        // keep typing.
        if (StringUtil.empty(content)) {
            ToastFactory.toast(this, "输入内容能为空", "info");
            return false;
        }
        return true;
    }

}
