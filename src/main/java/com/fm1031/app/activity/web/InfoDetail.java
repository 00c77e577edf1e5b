/*
 * Shows a web page, named by the launching intent, in a bridge-enabled WebView and lets the
 * signed-in user post a comment on it. doGetBundleData reads the title, url, id and type, and
 * initUi sets up the WebView. onResume makes the first load through loadurl. After that, the
 * isLoaded flag makes later loadurl calls open RichWebActivity instead of loading in place. The
 * progress bar is shown and hidden by messages to handler, a click on the send view runs filter
 * and then doPost, and the callback reloads the page when the post succeeds.
 */
package com.fm1031.app.activity.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telbefen.app.http.AHttpParams;
import com.telbefen.app.http.UrlProduce;
import com.fm1031.app.abase.MyActivity;
import com.fm1031.app.anbz.MainActivity;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.model.ShareModel;
import com.fm1031.app.util.Log;
import com.fm1031.app.util.NetUtil;
import com.fm1031.app.util.ShareHelper;
import com.fm1031.app.util.StringUtil;
import com.fm1031.app.util.account.AccountManager;
import com.fm1031.app.util.request.RequestFactory;
import com.fm1031.app.widget.LoadingDialog;
import com.fm1031.app.widget.ToastFactory;
import com.fm1031.app.widget.jsbridge.BridgeWebView;
import com.ixsalix.app.R;

import lx.af.manager.ActivityTaskManager;
import lx.af.request.DataHull;
import lx.af.request.RequestCallback;

/**
 * Be responsible for html exhibition, and lets the user post comments.
 */
public class InfoDetail extends MyActivity {
	/** 标签 */
	public static final String TAG = InfoDetail.class.getSimpleName();
	/** 博海解盘的标识 告诉 webview当前界面所加载链接是哪种类型 */
	public static final int INFO_TYPE_BHJR = 1;
	public static final int INFO_TYPE_JD = 2;
	/**文章的id**/
	public static final String EXTRA_INFO_ID = "id";
	/**哪种加载的类型*/
	public static final String EXTRA_INFO_TYPE = "extra_info_type";
	/**
	 * Message codes read by handler to hide or show proBar.
	 */
	protected final int PROGRESS_GONE = 1;
	protected final int PROGRESS_SHOW = 2;
	/**评论框**/
	private EditText sendEt;
	/**评论文本提交框**/
	private TextView sendTv;
	/** title字符 */
	public String titleStr;
	/** url */
	public String mUrl;
	/** web load view cursor */
	protected ProgressBar proBar;
	/** 内置webview */
	private BridgeWebView mWebView;
	public LoadingDialog postDataPgb;
	/** id */
	private String id;
	/** 是否加载了 */
	private boolean isLoaded = false;
	/** 当前的类型 **/
	private int curType;
	/**当前用户ID**/
	private int userId;
	/**滚动条位置**/
	private int scrollY;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_detail_v);
	}

	@Override
	public void doGetBundleData() {
		super.doGetBundleData();
		titleStr = getIntent().getStringExtra("title");
		mUrl = getIntent().getStringExtra("cur_url");
		id = getIntent().getStringExtra(EXTRA_INFO_ID);
		// The type falls back to INFO_TYPE_BHJR when the extra is missing; the title, url and id
		// stay null if their extras are missing.
		curType = getIntent().getIntExtra(EXTRA_INFO_TYPE,INFO_TYPE_BHJR);
	}

	@Override
	public void initUi() {
		super.initUi();
		sendEt = (EditText) findViewById(R.id.send_et);
		sendTv = (TextView) findViewById(R.id.send_tv);
		proBar = (ProgressBar) findViewById(R.id.telbefen_webview_pb);
		mWebView = (BridgeWebView) findViewById(R.id.webview);
		initWebView();
		navRightBtn.setText(getString(R.string.ic_share));
		// The share button stays hidden until the page reports share data through the ShareInfoGet
		// callback set in initWebView.
		navRightBtn.setVisibility(View.GONE);
	}

	@Override
	protected void leftBtnClick(View v) {
		exitCurActivity();
	}

	@Override
	protected void rightBtnClick(View v) {
		// The tag is set only in onInfoGet, so a click before any share data has arrived does
		// nothing.
		ShareModel sm = (ShareModel) v.getTag();
		if (sm != null) {
			ShareHelper.begin(this, sm);
		}
	}

	@Override
	public void initListener() {
		super.initListener();
		sendTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(filter()){
					doPost();
				}
			}
		});
	}

	public void initWebView() {
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSupportZoom(false);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		// Downloads are not saved here; the url is handed to another app with ACTION_VIEW.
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
		mWebView.setWebChromeClient(new DefaultWebChromeClient());
		mWebView.initDefaultHandler(this);
		mWebView.setShareInfoGet(new BridgeWebView.ShareInfoGet() {
			@Override
			public void onInfoGet(ShareModel sm) {
				if (sm != null) {
					navRightBtn.setVisibility(View.VISIBLE);
					navRightBtn.setTag(sm);
				}
			}
		});
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.setVerticalScrollBarEnabled(false);
		/* 注册自定义接口 */
		initJSConversation(mWebView);
	}

	public class DefaultWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			proBar.setProgress(newProgress);
			// At 100 the bar is hidden and any scroll position saved in onResume is restored;
			// resetting it to 0 keeps later reloads from jumping to the old position.
			if (newProgress == 100) {
				handler.sendEmptyMessage(PROGRESS_GONE);
				if(scrollY>0){
					mWebView.setScrollY(scrollY);
					scrollY = 0;
				}
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// A blank title keeps whatever title is already shown.
			if (!StringUtil.emptyAll(title)) {
				navTitleTv.setText(title);
			}
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {
			return super.onJsConfirm(view, url, message, result);
		}
	}

	public void exitCurActivity() {
		// The WebView is destroyed before finishing. If MainActivity is not in the task, it is
		// started so the user does not leave the app.
		clearWebView();
		if (!ActivityTaskManager.isContainActivity(MainActivity.class)) {
			startActivity(new Intent(InfoDetail.this, MainActivity.class));
		}
		finish();
	}

	/** clear webview cache */
	protected void clearWebView() {
		CookieSyncManager.createInstance(InfoDetail.this).startSync();
		CookieManager.getInstance().removeSessionCookie();
		mWebView.clearCache(true);
		mWebView.removeAllViews();
		mWebView.destroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through WebView history first and exits only from the first page.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitCurActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 开放接口 */
	public void initJSConversation(WebView mWebView) {
	}


	protected boolean loadurl(WebView view, String url) {
		Log.i(TAG, "url:" + url);
		// Only the first call loads in place and sets isLoaded. For example, onResume loads mUrl,
		// and a later call with any url starts RichWebActivity with that url instead. When
		// offline, the bundled error page is loaded and the flag is still set.
		if(isLoaded){
			Intent intent = new Intent(this,RichWebActivity.class);
			intent.putExtra("cur_url", url);
			startActivity(intent);
		}else{
			if (NetUtil.isConnected(this)) {
				handler.sendEmptyMessage(PROGRESS_SHOW);
				view.loadUrl(url, AHttpParams.getWebViewHeader());
			} else {
				view.loadUrl("file:///android_asset/error_page/error.htm");
			}
			isLoaded = true;
		}
		// The method returns false on every path.
		return false;
	}

	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Handler runs on the thread that created the activity, so proBar is touched from the
			// UI thread even when the progress callback posts from elsewhere.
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
	
	/**提交post数据*/
	private void doPost(){
		// The dialog is built once, reused for later posts, and dismissed in callback.
		if (postDataPgb == null) {
			postDataPgb = new LoadingDialog(this);
			postDataPgb.setCanceledOnTouchOutside(false);
			postDataPgb.setLoadText(R.string.aheady_pbg_post_save);
		}
		postDataPgb.show();
		switch (curType) {
		case INFO_TYPE_BHJR:
			RequestFactory.GoldNew.addComment(getCurUrl(curType), id, sendEt.getText().toString(), 6).requestAsync(callback);
			break;
		default:
			RequestFactory.GoldNew.addComment(getCurUrl(curType), id, sendEt.getText().toString(), 6).requestAsync(callback);
			break;
		}
	}
	
	private String getCurUrl(int type){
		String url;
		switch (type) {
		case INFO_TYPE_BHJR:
			url = "http://www.app.example:8888/php/FinancialCommit.php";
			break;
		case INFO_TYPE_JD:
			url = "http://www.app.example:8888/php/FinancialCommit.php";
			break;
		default:
			url = "http://www.app.example:8888/php/FinancialCommit.php";
			break;
		}
		return url;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On the first resume the current user id is recorded and the page is loaded. On later
		// resumes the page reloads only if the logged-in user changed. For example, a stored id of
		// 0 that now reads 42 saves the scroll offset, rebuilds the url through UrlProduce.getUrl
		// and reloads.
		if(!isLoaded){
			userId = AccountManager.getInstance().getUserId();
			loadurl(mWebView,mUrl);
		}else{					
			if(AccountManager.getInstance().getUserId()!=userId){
				scrollY = mWebView.getScrollY();
				// isLoaded has to be cleared first; otherwise loadurl would open RichWebActivity
				// instead of reloading this page.
				isLoaded = false;
				mUrl = UrlProduce.getUrl(mUrl);
				userId = AccountManager.getInstance().getUserId();
				loadurl(mWebView, mUrl);
			}
		}
	}
	
	private RequestCallback callback = new RequestCallback() {
		@Override
		public void onRequestComplete(DataHull data) {
			// The message shown is the server's msg when it is non-empty, and otherwise a default
			// failure or success text chosen by isRequestSuccess.
			postDataPgb.dismiss();
			@SuppressWarnings("unchecked")
			JsonHolder<String> jsonHolder = (JsonHolder<String>)data.getParsedData();
			String msg = "评论失败，请稍后再试";
			boolean hasServerMsg = jsonHolder!=null && jsonHolder.msg!=null && !jsonHolder.msg.isEmpty();
			if(hasServerMsg){
				msg = jsonHolder.msg;
			}
			String msgType = "error";
			if(data.isRequestSuccess()){
				msgType = "success";
				// The flag is cleared so the page reloads in place to show the new comment; the
				// input is emptied only after a successful post.
				isLoaded = false;
				loadurl(mWebView,mUrl);
				if(!hasServerMsg){
					msg = "评论成功";
				}
				sendEt.setText("");
			}
			ToastFactory.toast(InfoDetail.this, msg, msgType);
		}
	};
	
	private boolean filter() {
		boolean flag = false;
		// Posting needs a logged-in account, as checked by checkLoginWithUi, and non-empty text.
		// TextUtils.isEmpty checks only for length 0, so text made only of spaces still passes.
		if (AccountManager.getInstance().checkLoginWithUi(this)) {
			if (TextUtils.isEmpty(sendEt.getText())) {
				ToastFactory.toast(this, "评论内容不能为空!",
						"info");
			} else {
				flag = true;
			}
		}
		return flag;
	}
}
