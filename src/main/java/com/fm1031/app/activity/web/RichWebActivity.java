/*
 * Shows a web page in a BridgeWebView, taking the URL and title from the starting intent, with
 * back, close and share buttons in a navigation bar. onCreate binds the views before it reads the
 * extras, configures the WebView and loads the URL. Load progress reaches the progress bar through
 * a Handler on the UI thread. The page can supply share info, which reveals the share button, or
 * send a share request over the JS bridge. A change of user data makes the page reload with a
 * rebuilt URL. Leaving the screen destroys the WebView and, for pages opened from a push, starts
 * MainActivity.
 */
package com.fm1031.app.activity.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telbefen.app.http.AHttpParams;
import com.telbefen.app.http.UrlProduce;
import com.fm1031.app.anbz.MainActivity;
import com.fm1031.app.base.BaseActivity;
import com.fm1031.app.model.ShareModel;
import com.fm1031.app.model.User;
import com.fm1031.app.model.webview.RWPayModel;
import com.fm1031.app.util.Log;
import com.fm1031.app.util.NetUtil;
import com.fm1031.app.util.ShareHelper;
import com.fm1031.app.util.StringUtil;
import com.fm1031.app.util.account.AccountManager;
import com.fm1031.app.util.account.UserDataChangeListener;
import com.fm1031.app.util.net.GsonUtil;
import com.fm1031.app.util.request.ParamBuilder;
import com.fm1031.app.widget.IconFontTextView;
import com.fm1031.app.widget.jsbridge.BridgeHandler;
import com.fm1031.app.widget.jsbridge.BridgeWebView;
import com.fm1031.app.widget.jsbridge.CallBackFunction;
import com.ixsalix.app.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class RichWebActivity extends BaseActivity {


    /**
     * Intent extra keys; doGetBundleData reads the title and URL under the first two.
     */
    public static String WEB_TITLE_INDEX = "title";
    public static String WEB_URL_STR_INDEX = "cur_url";
    public static String WEB_SHARE_INFO_INDEX = "shareModel";


    public static final String TAG = RichWebActivity.class.getSimpleName();
    @InjectView(R.id.nav_left_btn)
    IconFontTextView navLeftBtn;
    @InjectView(R.id.nav_left_two_btn)
    IconFontTextView navCloseBtn;
    @InjectView(R.id.nav_title_tv)
    TextView navTitleTv;
    @InjectView(R.id.nav_right_btn)
    IconFontTextView navRightBtn;
    @InjectView(R.id.bwv_webview)
    BridgeWebView mWebView;
    @InjectView(R.id.telbefen_webview_pb)
    ProgressBar proBar;
    @InjectView(R.id.web_parent_rl)
    RelativeLayout webParent;


    /**
     * Message codes for handler: loadurl posts PROGRESS_SHOW before each network load, and the
     * chrome client posts PROGRESS_GONE when progress reaches 100.
     */
    protected final int PROGRESS_GONE = 2;
    protected final int PROGRESS_SHOW = 3;
    public String titleStr;
    /**
     * The URL reused by the refresh callback and by the user-data listener, which replaces it with
     * a rebuilt URL before reloading.
     */
    public String mUrl;


    /**
     * When true, leaving the page opens MainActivity before finishing instead of only finishing.
     */
    private boolean isFromPush = false;
    public static final String REQUEST_SHARE = "ShareRequest";
    public static final String EXTRA_IS_FROM_PUSH = "is_from_push";
    private UserDataChangeListener userDataChangeListener;
    private RWPayModel RWPayModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFromPush = getIntent().getBooleanExtra(EXTRA_IS_FROM_PUSH, false);
        setContentView(R.layout.webview_jsbridge_one);
        // Injection must run before the init calls below, because each of them dereferences the
        // bound views; doGetBundleData must run before initWebView, which loads mUrl.
        ButterKnife.inject(this);
        doGetBundleData();
        initWebView();
        initListener();
        initData();
    }

    public void doGetBundleData() {
        mUrl = getIntent().getStringExtra(WEB_URL_STR_INDEX);
        titleStr = getIntent().getStringExtra(WEB_TITLE_INDEX);
    }

    public void initListener() {
        navCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitCurActivity();
            }
        });
        navLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back moves through the WebView's history first, and only closes the screen when
                // there is no page left to go back to.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    exitCurActivity();
                }
            }
        });
        navRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set by the share-info callback in initWebView; before the page
                // supplies share info it is null and a click does nothing.
                final ShareModel sm = (ShareModel) v.getTag();
                if (sm != null) {
                    ShareHelper.begin(RichWebActivity.this, sm);
                }
            }
        });
        // Registered with the AccountManager singleton and removed in onDestroy, so the singleton
        // stops holding this activity once it is destroyed.
        userDataChangeListener = new UserDataChangeListener() {
            @Override
            public void onUserTokenChanged(String token) {
            }

            @Override
            public void onUserDataChanged(User user) {
                ParamBuilder pb = ParamBuilder.newInstance();
                pb.putUserId();
                // Each call rebuilds mUrl from its current value, so a second change feeds the
                // previous result back into UrlProduce.
                mUrl = UrlProduce.getUrl(mUrl, (HashMap<String, String>) pb.build());
                // Posting to the UI thread keeps WebView calls on that thread, whichever thread
                // calls the listener.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadurl(mWebView, mUrl);
                    }
                });
            }
        };
        AccountManager.getInstance().addUserDataChangeListener(userDataChangeListener);

    }

    public void initData() {
        if (!StringUtil.empty(titleStr)) {
            navTitleTv.setText(titleStr);
        }

        // The share icon is set here but stays hidden until the page provides share info.
        navRightBtn.setText(getString(R.string.ic_share));
        navRightBtn.setVisibility(View.GONE);
    }

    public void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        /**
         * 设置下载监听
         */
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setWebChromeClient(new DefaultWebChromeClient());
        // shareHandler is a field initializer, so it is already assigned when onCreate reaches
        // this call; pages call it by the name ShareRequest.
        mWebView.registerHandler(REQUEST_SHARE, shareHandler);
        mWebView.initDefaultHandler(this);
        mWebView.setShareInfoGet(new BridgeWebView.ShareInfoGet() {
            @Override
            public void onInfoGet(final ShareModel sm) {
                // Null share info leaves the button as it was, so share info supplied earlier is
                // kept.
                if (sm != null) {
                    navRightBtn.setVisibility(View.VISIBLE);
                    navRightBtn.setTag(sm);
                }
            }
        });
        mWebView.setOnBWVRefresh(new BridgeWebView.OnBWVRefresh() {
            @Override
            public void onRefresh() {
                loadurl(mWebView, mUrl);
            }
        });
        mWebView.setWebClickDeepth(new BridgeWebView.WebClickDeepth() {
            @Override
            public void onClick(int deepth) {
                Log.e(TAG, "----" + deepth);
                // With a depth of 1 the close button stays hidden; at 2 or more it becomes
                // visible, and nothing here hides it again.
                if (deepth >= 2) {
                    navCloseBtn.setVisibility(View.VISIBLE);
                }
            }
        });
        loadurl(mWebView, mUrl);

    }

    /**
     * ShareHandler
     * 处理网页发来的分享请求
     */
    private BridgeHandler shareHandler = new BridgeHandler() {
        @Override
        public void handler(String data, CallBackFunction function) {
            Log.e(TAG, "handler = shareHandler, data from web = " + data);
            // The page sends JSON; data that does not parse into a ShareModel is ignored.
            ShareModel sm = GsonUtil.json2Object(data, ShareModel.class);
            if (sm != null) {
                sm.type = ShareHelper.ShareType.SHARE_URL;

                // The shared URL is rebuilt with the share params plus the current user id under
                // uid before sharing starts.
                HashMap<String, String> shareParams = AHttpParams.getShareUrlParams();
                shareParams.put("uid", AccountManager.getInstance().getUserId() + "");
                sm.url = UrlProduce.getUrl(sm.url, shareParams, true);
                ShareHelper.begin(RichWebActivity.this, sm);
            }
        }
    };

    /**
     * Created on the main thread during activity construction, so handleMessage runs on the UI
     * thread, where touching proBar is allowed.
     */
    protected final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case PROGRESS_GONE:
                        proBar.setVisibility(View.GONE);
                        break;
                    case PROGRESS_SHOW:
                        proBar.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
            super.handleMessage(msg);
        }

    };

    /**
     * Online, the progress bar is shown and the URL is loaded with the extra headers from
     * AHttpParams; offline, a bundled error page loads without headers and without showing
     * progress. The result is always false.
     */
    protected boolean loadurl(final WebView view, String url) {
        if (NetUtil.isConnected(RichWebActivity.this)) {
            handler.sendEmptyMessage(PROGRESS_SHOW);
            view.loadUrl(url, AHttpParams.getWebViewHeader());

        } else {
            view.loadUrl("file:///android_asset/error_page/error.htm");
        }
        return false;
    }

    protected void clearWebView() {
        // The WebView is detached from its parent before it is destroyed, and it cannot be used
        // after this method returns.
        webParent.removeView(mWebView);
        // createInstance must come before getInstance, or getInstance has no sync manager to
        // return.
        CookieSyncManager.createInstance(RichWebActivity.this);
        CookieSyncManager.getInstance().startSync();
        // Only session cookies are removed; persistent cookies stay.
        CookieManager.getInstance().removeSessionCookie();
        // Passing true clears the disk cache files as well as the in-memory cache.
        mWebView.clearCache(true);
        mWebView.removeAllViews();
        mWebView.destroy();
    }

    public void exitCurActivity() {
        clearWebView();
        if (isFromPush) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    public class DefaultWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100; the bar is hidden only on an exact 100.
            proBar.setProgress(newProgress);
            if (newProgress == 100) {
                handler.sendEmptyMessage(PROGRESS_GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A non-empty page title replaces the title taken from the intent.
            if (!StringUtil.emptyAll(title)) {
                navTitleTv.setText(title);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps unregister from being called for an instance that was never registered
        // on the bus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (userDataChangeListener != null) {
            AccountManager.getInstance().removeUserDataChangeListener(userDataChangeListener);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first walks back through the web history and consumes the event.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no history left, the page is torn down and the screen finishes, and then the
            // key still reaches the superclass.
            exitCurActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

}
