/*
 * Application class that initializes the app's shared services once per process and keeps a static
 * reference to itself. onCreate sets the SD directory name, then starts Fresco, Umeng, JPush, the
 * local IM helpers, Universal Image Loader, the account manager and the picture watermark. Its
 * last step subscribes to sticky EventBus events. A login event re-initializes the share token
 * pool.
 */
package com.fm1031.app.abase;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.multidex.MultiDex;

import com.obrinex.lib_eco_im.util.LocalNetUtils;
import com.obrinex.lib_eco_im.util.LocalThreadManager;
import com.obrinex.lib_eco_im.voice.LocalPathUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.fm1031.app.event.LoginStateChangeEvent;
import com.fm1031.app.util.JpushUtil;
import com.fm1031.app.util.Log;
import com.fm1031.app.util.ScreenUtil;
import com.fm1031.app.util.ShareTokenPool;
import com.fm1031.app.util.account.AccountManager;
import com.fm1031.app.util.umeng.UmengHelper;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import de.greenrobot.event.EventBus;

import lx.af.R;
import lx.af.base.AbsBaseApp;
import lx.af.utils.PathUtils;
import lx.af.utils.WatermarkHelper;

public class BaseApp extends AbsBaseApp {
    public static final String TAG = "BaseApp";

    /**
     * Set in onCreate; it is null until the Application has been created.
     */
    public static BaseApp mApp;

    public static boolean DEBUG = false;

    public ScreenUtil.ScreenTypes screenTypes = ScreenUtil.ScreenTypes.LEVEL_TWO;

    @Override
    public void onCreate() {
        Log.i(TAG, "onCreate()");
        super.onCreate();
        mApp = this;

        PathUtils.setSdDir("kaiba");

        Fresco.initialize(this);
        UmengHelper.init(this);

        JpushUtil.initJpush();

        LocalPathUtils.init(this);
        LocalNetUtils.init(this);
        LocalThreadManager.init(this);

        initImageLoader(this);

        AccountManager.init(this);

        initPictureWatermark();

        // Registered last, after the account manager and the other services exist; registerSticky
        // immediately delivers the most recent sticky LoginStateChangeEvent, if one was posted, to
        // onEvent.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run here, before onCreate, so that the init code can load classes
        // from secondary dex files.
        MultiDex.install(this);
    }

    /**
     * 登录状态改变的监听
     */
    public void onEvent(LoginStateChangeEvent loginEvent) {
        Log.d(TAG, "login state changed: " + loginEvent);
        // EventBus dispatches to this method by its onEvent name and parameter type. Only a login
        // refreshes the token pool; a logout changes nothing here.
        if (loginEvent.isLogin()) {
            ShareTokenPool.init();
        }
    }

    private void initPictureWatermark() {
        WatermarkHelper.WatermarkOptions watermarkOptions = new WatermarkHelper.WatermarkOptions();
        // The watermark goes in the top-right corner with a margin of 8, and its drawable comes
        // from lx.af.R rather than the app's own R.
        watermarkOptions.position = WatermarkHelper.WatermarkPosition.TOP_RIGHT;
        watermarkOptions.setMargin(8);
        watermarkOptions.setMaxSizeScale(4);
        WatermarkHelper.init(
                R.drawable.ic_launcher,
                watermarkOptions
        );
    }

    private static void initImageLoader(Application app) {
        int cpu_count = Runtime.getRuntime().availableProcessors();

        // The same gray drawable serves as placeholder while loading, for an empty URI and on
        // failure. imageScaleType is set twice, and the builder keeps the later IN_SAMPLE_INT.
        // RGB_565 stores 2 bytes per pixel, half of ARGB_8888.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(com.ixsalix.app.R.drawable.default_gray_img_drawable)
                .showImageForEmptyUri(com.ixsalix.app.R.drawable.default_gray_img_drawable)
                .showImageOnFail(com.ixsalix.app.R.drawable.default_gray_img_drawable)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Loading uses cpu_count + 1 threads, for example 5 on a 4-core device, at priority
        // NORM_PRIORITY - 2 = 3. The memory cache takes 12% of the app's available memory, keeps
        // one size per image and caps cached bitmaps at 480x480. The disk cache holds 60 * 1024 *
        // 1024 = 62,914,560 bytes under MD5 file names.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(app)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .threadPoolSize(cpu_count + 1)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCacheSizePercentage(12)
                .memoryCacheExtraOptions(480, 480)
                .diskCacheSize(60 * 1024 * 1024)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .defaultDisplayImageOptions(defaultOptions)
                .build();

        ImageLoader.getInstance().init(config);
    }
}
