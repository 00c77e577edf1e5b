/*
 * Deprecated counterpart of AActivity: setContentView runs doConfig and doBeforSetView, inflates
 * the view, then runs the same bundle, UI, listener and data chain. It reads a navigation title
 * from the intent extra nav_title_str and shows it in initUi. Every navigation view is optional
 * because each use checks for null. APubActivity builds on this class.
 */
package com.fm1031.app.abase;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbefen.app.http.NewGsonRequest;
import com.fm1031.app.base.BaseActivity;
import com.fm1031.app.util.Log;
import com.fm1031.app.util.StringUtil;
import com.ixsalix.app.R;
import com.zm.telbefen.http.Response;
import com.zm.telbefen.http.VolleyError;

import lx.af.base.AbsBaseActivity;
import lx.af.manager.GlobalThreadManager;
import lx.af.utils.ViewInject.ViewInjectUtils;

@Deprecated
public class MyActivity extends BaseActivity {
    public static String TAG = "MyActivity";
    public NewGsonRequest<?> getDataResponse;
    public Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Log.e(TAG, "---------------error--------------");
        }
    };
    protected TextView navLeftBtn;
    /**
     * When present, the three navigation ids must be TextViews, since initUi casts them.
     */
    protected TextView navRightBtn;
    protected TextView navTitleTv;
    protected String navTitleStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        doConfig();
        doBeforSetView();
        super.setContentView(layoutResID);
        // Only the layout-id overload calls ViewInjectUtils.inject; subclasses that pass a View to
        // setContentView skip it.
        ViewInjectUtils.inject(AbsBaseActivity.class, this);
        doAfterSetView();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        doConfig();
        doBeforSetView();
        super.setContentView(view, params);
        doAfterSetView();
    }

    @Override
    public void setContentView(View view) {
        doConfig();
        doBeforSetView();
        super.setContentView(view);
        doAfterSetView();
    }

    public void doConfig() {

    }

    public void doBeforSetView() {

    }

    public void doAfterSetView() {
        doGetBundleData();
        doBeforSetUI();
        initUi();
        initListener();
        initData();
    }

    public void doBeforSetUI() {

    }

    public void doGetBundleData() {
        // getStringExtra returns null when the extra is absent, and initUi then leaves the title
        // untouched.
        navTitleStr = getIntent().getStringExtra("nav_title_str");
    }

    public void initUi() {
        navLeftBtn = (TextView) findViewById(R.id.nav_left_btn);
        navRightBtn = (TextView) findViewById(R.id.nav_right_btn);
        navTitleTv = (TextView) findViewById(R.id.nav_title_tv);

        // The title is set only when the text is non-empty and the layout has a title view.
        if (!StringUtil.empty(navTitleStr) && navTitleTv != null) {
            navTitleTv.setText(navTitleStr);
        }
    }

    public void initListener() {
        // The null checks let layouts omit either button; clicks go to the overridable
        // leftBtnClick and rightBtnClick.
        if (null != navLeftBtn) {
            navLeftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leftBtnClick(v);
                }
            });
        }
        if (null != navRightBtn) {
            navRightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightBtnClick(v);
                }
            });
        }
    }


    public void initData() {
    }

    protected void rightBtnClick(final View v) {
        // Disables the tapped view and re-enables it after 300 ms through
        // GlobalThreadManager.runInUiThreadDelayed, so rapid repeated taps are ignored; overrides
        // should call super to keep this.
        v.setClickable(false);
        GlobalThreadManager.runInUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                v.setClickable(true);
            }
        }, 300L);
    }

    protected void leftBtnClick(View v) {
        // Default back behavior: the left navigation button closes the activity.
        finish();
    }
}
