/*
 * Base activity that turns every setContentView call into a fixed setup sequence: an empty
 * pre-view hook, the real inflation, then doAfterSetView, which reads intent data, runs a
 * preparation hook, finds the navigation bar views, wires their clicks and loads data. Subclasses
 * override the hooks they need. The navigation fields are filled by initUi and then shared by
 * initListener and setNavTitle. The left navigation button finishes the activity, and the right
 * one is briefly disabled after each tap.
 */
package com.fm1031.app.abase;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbefen.app.http.NewGsonRequest;
import com.fm1031.app.base.BaseActivity;
import com.ixsalix.app.R;
import com.zm.telbefen.http.Response;
import com.zm.telbefen.http.VolleyError;
import com.zm.telbefen.util.ALog;

@SuppressWarnings("ALL")
public class AActivity extends BaseActivity {
    public static String TAG = "AActivity";
    public NewGsonRequest<?> getDataResponse;
    /**
     * Default request error callback; it only logs and does not retry or inform the user.
     */
    public Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ALog.e(TAG, "---------------error--------------");
        }
    };
    protected View navLeftBtn;
    protected View navRightBtn;
    protected View navTitleTv;

    public AActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload wraps inflation the same way, so calling setContentView a second time
        // reruns the whole setup chain, including listener registration.
        doBeforSetView();
        super.setContentView(layoutResID);
        doAfterSetView();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        doBeforSetView();
        super.setContentView(view, params);
        doAfterSetView();
    }

    @Override
    public void setContentView(View view) {
        doBeforSetView();
        super.setContentView(view);
        doAfterSetView();
    }

    public void doBeforSetView() {

    }

    public void doAfterSetView() {
        // Order matters: bundle data is read before initUi so views can use it, and views are
        // found before initListener attaches clicks; initData runs last on a fully wired screen.
        doGetBundleData();
        doBeforSetUI();
        initUi();
        initListener();
        initData();
    }

    public void doBeforSetUI() {

    }

    public void doGetBundleData() {
        ALog.e(TAG, "-----AActivity---doGetBundleData");
    }

    public void initUi() {
        ALog.e(TAG, "-----AActivity---initUi");
        // findViewById returns null when the layout lacks an id, so the layout must contain all
        // three navigation ids, or initListener and setNavTitle throw NullPointerException.
        navLeftBtn = findViewById(R.id.nav_left_btn);
        navRightBtn = findViewById(R.id.nav_right_btn);
        navTitleTv = findViewById(R.id.nav_title_tv);
    }

    public void initListener() {
        ALog.e(TAG, "-----AActivity---initListener");
        navLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftBtnClick(v);
            }
        });

        navRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightBtnClick(v);
            }
        });
    }

    /**
     * Valid only after initUi has run, and the title view must be a TextView or the cast throws
     * ClassCastException.
     */
    public void setNavTitle(String titleStr) {
        ((TextView) navTitleTv).setText(titleStr);
    }

    protected void rightBtnClick(final View v) {
        // Disables the tapped view for 300 ms so repeated taps are ignored; the Handler binds to
        // the calling thread's looper, which is the UI thread inside a click callback. Overrides
        // should call super to keep this.
        v.setClickable(false);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setClickable(true);
            }
        }, 300);
    }

    protected void leftBtnClick(View v) {
        finish();
    }

    public void initData() {
        ALog.e(TAG, "-----AActivity---initData TAG:" + getClass().getSimpleName());
    }

    public void btnClick(View v) {
        ALog.e(TAG, "-----AActivity---btnClick");
    }

    public void getDataAction() {
        ALog.e(TAG, "-----AActivity---getDataAction");
    }

    public interface onFragmentChangeListener {
        void setFragment(int position);
    }
}
