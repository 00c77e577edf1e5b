/*
 * Shows the launch screen and then sends the user on to the right screen. onCreate reads an
 * optional push payload from the intent, starts an async fetch that stores the first splash ad in
 * KV storage, and binds the views. With no payload, the handler opens MainActivity after a delay.
 * With a payload, startPushActivity opens the matching screen at once and closes the splash. When
 * a cached ad exists, a per-second countdown on the skip button replaces the fixed delay, and
 * clicking the loaded ad opens its URL instead.
 */
package com.fm1031.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbefen.app.image.NewImageHelper;
import com.fm1031.app.abase.BaseApp;
import com.fm1031.app.activity.web.RichWebActivity;
import com.fm1031.app.anbz.MainActivity;
import com.fm1031.app.anbz.act.SimpleNewsListActivity;
import com.fm1031.app.anbz.my.MyIdeaListActivity;
import com.fm1031.app.anbz.my.MyNoticeListActivity;
import com.fm1031.app.base.BaseActivity;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.model.PushDataModel;
import com.fm1031.app.model.SplashAdInfo;
import com.fm1031.app.model.User;
import com.fm1031.app.util.FontHelper;
import com.fm1031.app.util.Log;
import com.fm1031.app.util.NetUtil;
import com.fm1031.app.util.ScreenUtil;
import com.fm1031.app.util.StringUtil;
import com.fm1031.app.util.account.AccountManager;
import com.fm1031.app.util.account.UserCallback;
import com.fm1031.app.util.image.ImageDisplayOptionFactory;
import com.fm1031.app.util.net.GsonUtil;
import com.fm1031.app.util.request.RequestFactory;
import com.ixsalix.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

import lx.af.manager.KV;
import lx.af.request.DataHull;
import lx.af.request.RequestCallback;
import lx.af.utils.ActivityLauncher.SimpleActivityLauncher;

public class Splash extends BaseActivity {

    private static final String TAG = Splash.class.getSimpleName();

    /**
     * Starts GONE and becomes visible only once the cached ad image has loaded; its tag then holds
     * the SplashAdInfo the click handler reads.
     */
    private ImageView splashAdIv; // 闪屏广告图
    /**
     * Shows the countdown; its tag holds the remaining seconds as an Integer, starting at
     * SING_COUNT + 1 = 3.
     */
    private TextView jumpBtn;
    private LinearLayout jmpTagContainerBtn;
    /**
     * Target opened when TIMER_START_ACTIVITY_CODE is handled; only startMainActivity assigns it,
     * and only that path posts the timer.
     */
    private Intent it;

    /**
     * Serves both as the countdown message code and as the base of the starting count in initUi.
     */
    private static final int SING_COUNT = 2;

    private static final int TIMER_START_ACTIVITY_CODE = 0x000001;

    private PushDataModel pushDataHold;


    /**
     * Created on the main thread, so every message and view update below runs on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case TIMER_START_ACTIVITY_CODE:

                    // Clears any pending tick so the countdown cannot post again after the
                    // activity has been launched.
                    if (mHandler.hasMessages(SING_COUNT)) {
                        mHandler.removeMessages(SING_COUNT);
                    }

                    startActivity(it);
                    finish();

                    break;

                case SING_COUNT: {

                    if (jumpBtn != null) {

                        // The first tick cancels the fixed 2500 ms launch, so from then on the
                        // countdown alone decides when to leave. For example, ticks at 1500, 2500
                        // and 3500 ms take the tag from 3 to 2, 1 and 0, and the launch happens at
                        // about 3500 ms.
                        if (mHandler.hasMessages(TIMER_START_ACTIVITY_CODE)) {
                            mHandler.removeMessages(TIMER_START_ACTIVITY_CODE);
                        }
                        int curSecond = (Integer) jumpBtn.getTag();

                        curSecond--;

                        // Zero is reached: the launch is sent right away instead of scheduling
                        // another tick.
                        if (curSecond <= 0) {

                            mHandler.removeMessages(TIMER_START_ACTIVITY_CODE);
                            mHandler.sendEmptyMessage(TIMER_START_ACTIVITY_CODE);

                        } else {

                            jumpBtn.setText(curSecond + "");
                            jumpBtn.setTag(curSecond);

                            mHandler.sendEmptyMessageDelayed(SING_COUNT, 1000);

                        }

                    }

                }

                break;

                default:

                    break;

            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.v_splash);

        // Must run before the branch below because it fills pushDataHold from the intent.
        baseConfig();

        fetchSplashAd();

        // Has to come before startMainActivity, whose initSplashAd uses the views bound here.
        initUi();

        if (pushDataHold == null) {

            startMainActivity();

        } else {

            startPushActivity();

        }


    }

    private void startMainActivity() {

        it = new Intent(this, MainActivity.class);

        // Any failure while parsing or showing the cached ad is swallowed, so the timer below
        // still opens MainActivity.
        try {
            initSplashAd();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 2500 ms fallback delay used when no ad is shown; the countdown removes it once it
        // starts.
        mHandler.sendEmptyMessageDelayed(TIMER_START_ACTIVITY_CODE, 1000 + 1500);

    }

    private void baseConfig() {

        BaseApp.mApp.screenTypes = ScreenUtil.getLevel();

        // Null when the launch did not come from a push, which selects the normal MainActivity
        // path in onCreate.
        pushDataHold = (PushDataModel) getIntent().getSerializableExtra("push_data");

        if ((NetUtil.isConnected(this, null))) {

            // Auto-login runs only when the network is up; its result is not used by the splash.
            AccountManager.getInstance().autoLogin(new UserCallback() {
                @Override
                public void onSuccess(User user) {

                }

                @Override
                public void onFail(int code, DataHull errorCode) {

                }
            });

        }

    }

    private void initUi() {

        splashAdIv = (ImageView) findViewById(R.id.iv_splash_ad);

        jmpTagContainerBtn = (LinearLayout) findViewById(R.id.iv_splash_jmp_container);

        jumpBtn = (TextView) findViewById(R.id.tv_splash_jmp_text);

        jumpBtn.setTypeface(FontHelper.getLedTypeFace(this));

        jumpBtn.setTag(SING_COUNT + 1);

        splashAdIv.setVisibility(View.GONE);

        // Skip: drops the pending delayed launch and launches now; the launch handler also clears
        // any countdown tick.
        jmpTagContainerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mHandler.hasMessages(TIMER_START_ACTIVITY_CODE)) {
                    mHandler.removeMessages(TIMER_START_ACTIVITY_CODE);
                }

                mHandler.sendEmptyMessage(TIMER_START_ACTIVITY_CODE);

            }
        });

        splashAdIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SplashAdInfo mAd = (SplashAdInfo) v.getTag();

                // The tag is set only in onLoadingComplete, so a click before the image has loaded
                // does nothing.
                if (mAd != null) {

                    // Both messages are removed so the timer cannot also start MainActivity after
                    // the web page opens.
                    mHandler.removeMessages(SING_COUNT);
                    mHandler.removeMessages(TIMER_START_ACTIVITY_CODE);

                    Intent it = new Intent(Splash.this, RichWebActivity.class);
                    it.putExtra(RichWebActivity.WEB_URL_STR_INDEX, mAd.url);
                    startActivity(it);
                    finish();

                }
            }
        });

    }

    private boolean isUseGuidActive() {

        // Returns the stored flag, or true when no value has been saved under this key.
        return KV.getBoolean("version_" + "1_0", true);

    }

    private void startPushActivity() {

        // Maps the push type to a screen. For example, type 3 opens MainActivity with tab index 2,
        // and type 6 with an empty url opens index 0. Any unknown type also opens index 0.
        switch (pushDataHold.type) {

            case 1: {
                Log.d(TAG, "闪屏 白话金融");
                SimpleActivityLauncher.of(this, SimpleNewsListActivity.class)
                        .putExtra("is_from_push", true)
                        .start();
            }
            break;
            case 2: {
                Log.d(TAG, "闪屏 直播列表");
                SimpleActivityLauncher.of(this, MainActivity.class)
                        .putExtra("extra_postion_index", 1)
                        .start();
            }
            break;

            case 3: {
                Log.d(TAG, "闪屏 锦囊列表");
                SimpleActivityLauncher.of(this, MainActivity.class)
                        .putExtra("extra_postion_index", 2)
                        .start();
            }
            break;

            case 4: {
                Log.d(TAG, "闪屏 我的");
                SimpleActivityLauncher.of(this, MyNoticeListActivity.class)
                        .putExtra("is_from_push", true)
                        .start();
            }
            break;

            case 5: {
                Log.d(TAG, "闪屏 我的锦囊");
                SimpleActivityLauncher.of(this, MyIdeaListActivity.class)
                        .putExtra("is_from_push", true)
                        .start();
            }
            break;

            case 6: {
                Log.d(TAG, "闪屏 web");

                if (StringUtil.emptyAll(pushDataHold.url)) {

                    SimpleActivityLauncher.of(this, MainActivity.class)
                            .putExtra("extra_postion_index", 0)
                            .start();

                } else {
                    SimpleActivityLauncher.of(this, RichWebActivity.class)
                            .putExtra("is_from_push", true)
                            .putExtra(RichWebActivity.WEB_URL_STR_INDEX, pushDataHold.url)
                            .start();
                }

            }
            break;

            default:
                SimpleActivityLauncher.of(this, MainActivity.class)
                        .putExtra("extra_postion_index", 0)
                        .start();
        }

        // The splash closes right after routing, so no countdown or ad is shown for pushes.
        finish();

    }

    /** Caches the first ad of the answer for the next start, or drops the cached one. */
    private void fetchSplashAd() {

        RequestFactory.Ad.getSplashAdInfo().requestAsync(new RequestCallback<JsonHolder<List<SplashAdInfo>>>() {
            @Override
            public void onRequestComplete(DataHull<JsonHolder<List<SplashAdInfo>>> d) {

                if (d.isRequestSuccess()) {

                    List<SplashAdInfo> ads = d.getParsedData().data;

                    if (ads == null || ads.isEmpty()) {
                        // An empty ad list clears the cache, so later launches show no ad.
                        KV.remove("splash_ad_info_" + "v1");
                    } else {
                        KV.put("splash_ad_info_" + "v1", GsonUtil.objectToJson(ads.get(0)));
                    }

                }

            }
        });

    }

    private void initSplashAd() throws Exception {

        // Reads whatever fetchSplashAd last stored under the shared key. The request started in
        // this onCreate is async, so its answer usually serves a later launch.
        String cacheAdStr = KV.getString("splash_ad_info_" + "v1", null);

        if (!StringUtil.emptyAll(cacheAdStr)) {

            final SplashAdInfo mAd = GsonUtil.json2Object(cacheAdStr, SplashAdInfo.class);

            if (mAd != null) {

                // The first tick comes at 1500 ms, before the 2500 ms fixed launch, so the
                // countdown takes over as soon as a valid cached ad parses.
                mHandler.sendEmptyMessageDelayed(SING_COUNT, 500 + 1000);

                jmpTagContainerBtn.setVisibility(View.VISIBLE);

                ImageLoader.getInstance().displayImage(NewImageHelper.getUsualPicUrl(mAd.pic), splashAdIv,
                        ImageDisplayOptionFactory.getInstance(ImageDisplayOptionFactory.TYPE_SPLASH_AD), new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                        if (bitmap != null) {
                            // The fade is applied only when a bitmap came back; the view is shown
                            // and made clickable either way.
                            FadeInBitmapDisplayer.animate((ImageView) view, 500);
                        }

                        splashAdIv.setVisibility(View.VISIBLE);
                        splashAdIv.setTag(mAd);

                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }

                });

            }

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key's down press never reaches the base handler, so back does not close the
        // splash while it waits.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            return false;

        }

        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void finish() {

        super.finish();

        // Every exit, including the push path, uses a fade-in and zoom-out transition.
        overridePendingTransition(lx.af.R.anim.abc_fade_in, R.anim.zoom_exit);

    }

}
