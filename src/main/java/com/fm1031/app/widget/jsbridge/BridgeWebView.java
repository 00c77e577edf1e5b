/*
 * Runs a two-way message bridge between native code and the loaded page. The client injects
 * BRIDGE_JS when each page finishes and catches the wvjbscheme URLs the page navigates its hidden
 * iframe to. Native sends (doSend) are buffered in mStartupMessages while a page loads, flushed
 * after injection, and from then on passed to the page's _handleMessageFromNative. Incoming queues
 * are split by handleMessages into responses to native callbacks and requests for registered
 * handlers. Callback ids in mCallbacks and in the page's cbs table pair each request with its
 * reply.
 */
package com.fm1031.app.widget.jsbridge;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fm1031.app.activity.web.RichWebUtil;
import com.fm1031.app.model.ShareModel;
import com.fm1031.app.model.webview.RichBaseRcvModel;
import com.fm1031.app.util.Log;
import com.fm1031.app.util.ShareHelper;
import com.fm1031.app.util.net.GsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lx.af.base.AbsBaseActivity;

/**
 * WebView with a JS bridge. After each page load it defines window.WebViewJavascriptBridge
 * (send, callHandler, registerHandler, init) and fires "WebViewJavascriptBridgeReady". The page
 * queues messages and pings wvjbscheme://__QUEUE_MESSAGE__/; the view then fetches the queue
 * through wvjbscheme://return/_fetchQueue/[url-encoded JSON array] and hands each message to the
 * handler registered under its handlerName, or to the default handler.
 */
public class BridgeWebView extends WebView implements WebViewJavascriptBridge {

    public interface ShareInfoGet {
        void onInfoGet(ShareModel sm);
    }

    public interface OnBWVRefresh {
        void onRefresh();
    }

    public interface WebClickDeepth {
        void onClick(int deepth);
    }

    private static final String TAG = "BridgeWebView";
    /**
     * Any URL with this prefix is bridge traffic and is never loaded as a page.
     */
    private static final String SCHEME = "wvjbscheme://";
    private static final String QUEUE_HAS_MESSAGE = SCHEME + "__QUEUE_MESSAGE__/";
    private static final String RETURN_FETCH_QUEUE = SCHEME + "return/_fetchQueue/";
    private static final String ERROR_PAGE = "file:///android_asset/error_page/";

    /**
     * The script returns early if the bridge already exists. Each post can store a callback under
     * a fresh id, pushes the message and pings by setting the iframe src. _fetchQueue empties the
     * queue into the return URL. _handleMessageFromNative either resolves a stored callback by
     * responseId or runs a handler, giving it a responder that posts the reply back.
     */
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var q=[],h={},cbs={},uid=0,def=null,f=document.createElement('iframe');"
            + "f.style.display='none';document.documentElement.appendChild(f);"
            + "function post(m,cb){if(cb){var id='cb_'+(uid++)+'_'+new Date().getTime();cbs[id]=cb;m.callbackId=id;}"
            + "q.push(m);f.src='" + QUEUE_HAS_MESSAGE + "';}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(fn){def=fn;},"
            + "send:function(d,cb){post({data:d},cb);},"
            + "callHandler:function(n,d,cb){post({handlerName:n,data:d},cb);},"
            + "registerHandler:function(n,fn){h[n]=fn;},"
            + "_fetchQueue:function(){var s=JSON.stringify(q);q=[];f.src='" + RETURN_FETCH_QUEUE + "'+encodeURIComponent(s);},"
            + "_handleMessageFromNative:function(m){"
            + "if(m.responseId){var c=cbs[m.responseId];if(c){delete cbs[m.responseId];c(m.responseData);}return;}"
            + "var r=m.callbackId?function(d){post({responseId:m.callbackId,responseData:d});}:function(){};"
            + "var fn=m.handlerName?h[m.handlerName]:def;if(fn)fn(m.data,r);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady',false,false);"
            + "document.dispatchEvent(e);})();";

    /**
     * Native handlers keyed by handlerName, which the page calls via callHandler.
     */
    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    /**
     * Callbacks waiting for a page reply, keyed by the callbackId sent with the message.
     * handleMessages removes each one when its responseId comes back.
     */
    private final Map<String, CallBackFunction> mCallbacks = new HashMap<>();
    /**
     * Non-null while a page is loading, holding messages until the bridge script exists. Null
     * means messages are dispatched at once.
     */
    private List<JSONObject> mStartupMessages = new ArrayList<>();
    private BridgeHandler mDefaultHandler;
    /**
     * Increments before use, so the first native callback id is JAVA_CB_1_ followed by the current
     * millis.
     */
    private long mUniqueId = 0;

    private ShareInfoGet mShareInfoGet;
    private OnBWVRefresh mOnRefresh;
    private WebClickDeepth mWebClickDeepth;

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bridge depends on this client: a different WebViewClient set later would stop both
        // the URL interception and the script injection.
        setWebViewClient(new BridgeWebViewClient());
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler == null) {
            // Passing a null handler unregisters the name.
            mHandlers.remove(handlerName);
        } else {
            mHandlers.put(handlerName, handler);
        }
    }

    /** Calls the page's handler registered with WebViewJavascriptBridge.registerHandler. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        doSend(handlerName, data, callBack);
    }

    @Override
    public void send(String data) {
        send(data, null);
    }

    /** Sends to the page's default handler (WebViewJavascriptBridge.init). */
    @Override
    public void send(String data, CallBackFunction responseCallback) {
        doSend(null, data, responseCallback);
    }

    /**
     * Messages without a handlerName are read as RichBaseRcvModel: share info (type
     * RW_TYPE_SHARE) goes to the ShareInfoGet, anything else to RichWebUtil.openActivity.
     */
    public void initDefaultHandler(final AbsBaseActivity activity) {
        // Until this is called, mDefaultHandler is null and messages without a handlerName are
        // only logged.
        mDefaultHandler = new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                RichBaseRcvModel model = GsonUtil.json2Object(data, RichBaseRcvModel.class);
                if (model == null) {
                    // Data that does not parse to a model is dropped without a reply.
                    return;
                }
                if (model.type == RichWebUtil.OpenActvity.RW_TYPE_SHARE) {
                    ShareModel sm = model.data == null ? null
                            : GsonUtil.json2Object(GsonUtil.objectToJson(model.data), ShareModel.class);
                    if (sm != null && mShareInfoGet != null) {
                        // The type is set to SHARE_URL before the model reaches the listener,
                        // whatever the page sent.
                        sm.type = ShareHelper.ShareType.SHARE_URL;
                        mShareInfoGet.onInfoGet(sm);
                    }
                } else {
                    RichWebUtil.openActivity(activity, BridgeWebView.this, model);
                }
            }
        };
    }

    public void setShareInfoGet(ShareInfoGet shareInfoGet) {
        mShareInfoGet = shareInfoGet;
    }

    /** Called when the user taps the offline error page, so the owner can load its page again. */
    public void setOnBWVRefresh(OnBWVRefresh onRefresh) {
        mOnRefresh = onRefresh;
    }

    /** Told the history depth (1 for the first page) after each page load. */
    public void setWebClickDeepth(WebClickDeepth webClickDeepth) {
        mWebClickDeepth = webClickDeepth;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap on the offline error page asks the owner to reload. The event still goes to super
        // afterwards.
        if (event.getAction() == MotionEvent.ACTION_UP && mOnRefresh != null
                && getUrl() != null && getUrl().startsWith(ERROR_PAGE)) {
            mOnRefresh.onRefresh();
        }
        return super.onTouchEvent(event);
    }

    private void doSend(String handlerName, String data, CallBackFunction callBack) {
        try {
            JSONObject m = new JSONObject();
            if (handlerName != null) {
                m.put("handlerName", handlerName);
            }
            if (data != null) {
                m.put("data", data);
            }
            if (callBack != null) {
                // The counter keeps ids distinct within the view, and the timestamp adds to that,
                // e.g. JAVA_CB_2_ plus the millis.
                String id = "JAVA_CB_" + (++mUniqueId) + "_" + System.currentTimeMillis();
                mCallbacks.put(id, callBack);
                m.put("callbackId", id);
            }
            queueMessage(m);
        } catch (JSONException e) {
            // A message that fails to build is dropped, but its callback, if any, stays stored.
            Log.e(TAG, "build message fail", e);
        }
    }

    private void queueMessage(JSONObject m) {
        // Messages sent while a page loads wait here. Sending straight away could call
        // _handleMessageFromNative before the script has defined it.
        if (mStartupMessages != null) {
            mStartupMessages.add(m);
        } else {
            dispatchMessage(m);
        }
    }

    private void dispatchMessage(JSONObject m) {
        // U+2028 and U+2029 are legal inside JSON strings but end a line in older JavaScript.
        // Escaping them keeps the injected call from being a syntax error.
        String json = m.toString().replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        runJs("WebViewJavascriptBridge._handleMessageFromNative(" + json + ");");
    }

    private void runJs(final String js) {
        // WebView must be used on its UI thread, so calls from other threads are reposted through
        // View.post and run again there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(new Runnable() {
                @Override
                public void run() {
                    runJs(js);
                }
            });
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // evaluateJavascript exists from KitKat on. Older versions run the script as a
            // javascript: URL.
            evaluateJavascript(js, null);
        } else {
            loadUrl("javascript:" + js);
        }
    }

    /** Handles a wvjbscheme URL the page navigated to. */
    private void handleBridgeUrl(String url) {
        if (url.startsWith(RETURN_FETCH_QUEUE)) {
            try {
                handleMessages(URLDecoder.decode(url.substring(RETURN_FETCH_QUEUE.length()), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                Log.e(TAG, "bad queue url", e);
            }
        } else if (url.startsWith(QUEUE_HAS_MESSAGE)) {
            // The ping carries no data. Native asks the page to flush, and the queue comes back as
            // a RETURN_FETCH_QUEUE URL.
            runJs("WebViewJavascriptBridge._fetchQueue();");
        }
    }

    private void handleMessages(String queueJson) {
        JSONArray list;
        try {
            list = new JSONArray(queueJson);
        } catch (JSONException e) {
            Log.e(TAG, "bad message queue: " + queueJson, e);
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject m = list.optJSONObject(i);
            if (m == null) {
                // Array entries that are not objects are skipped.
                continue;
            }
            String responseId = valueOf(m, "responseId");
            if (responseId != null) {
                // Removing the callback makes each one fire at most once. A responseId that
                // matches nothing is ignored.
                CallBackFunction cb = mCallbacks.remove(responseId);
                if (cb != null) {
                    cb.onCallBack(valueOf(m, "responseData"));
                }
                continue;
            }
            final String callbackId = valueOf(m, "callbackId");
            // When the page sent no callbackId, the handler's reply is discarded. Otherwise the
            // reply travels back as a responseId message, which the script matches in cbs.
            CallBackFunction response = new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    if (callbackId == null) {
                        return;
                    }
                    try {
                        JSONObject r = new JSONObject();
                        r.put("responseId", callbackId);
                        if (data != null) {
                            r.put("responseData", data);
                        }
                        // The reply goes through queueMessage, so it is buffered if a new page has
                        // started loading in the meantime.
                        queueMessage(r);
                    } catch (JSONException e) {
                        Log.e(TAG, "build response fail", e);
                    }
                }
            };
            String handlerName = valueOf(m, "handlerName");
            // A handlerName with no registered handler gives null and is only logged. Only
            // messages with no name go to the default handler.
            BridgeHandler handler = handlerName != null ? mHandlers.get(handlerName) : mDefaultHandler;
            if (handler != null) {
                handler.handler(valueOf(m, "data"), response);
            } else {
                Log.d(TAG, "no handler for message " + m);
            }
        }
    }

    /** A string value as is, an object or array as its JSON text, null when missing. */
    private static String valueOf(JSONObject m, String key) {
        Object v = m.opt(key);
        // JSON null counts as missing. Numbers and booleans come back as their toString text.
        return v == null || v == JSONObject.NULL ? null : v.toString();
    }

    private class BridgeWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && url.startsWith(SCHEME)) {
                handleBridgeUrl(url);
                // Returning true keeps the WebView from trying to navigate to the bridge URL.
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Restarting the buffer at page start makes native sends during the load wait for the
            // new page's bridge. A buffer that already exists keeps its messages.
            if (mStartupMessages == null) {
                mStartupMessages = new ArrayList<>();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The bridge is injected before the buffered messages are flushed. Both go through
            // runJs on this thread in order, so _handleMessageFromNative exists when they arrive.
            runJs(BRIDGE_JS);
            List<JSONObject> pending = mStartupMessages;
            mStartupMessages = null;
            if (pending != null) {
                for (JSONObject m : pending) {
                    dispatchMessage(m);
                }
            }
            if (mWebClickDeepth != null) {
                // The depth is the history index plus one: the first page is index 0, so after one
                // link tap it reports 2.
                mWebClickDeepth.onClick(copyBackForwardList().getCurrentIndex() + 1);
            }
        }
    }
}
