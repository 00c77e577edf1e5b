/*
 * A single test method drives the whole app. open() is the one place where an Intent becomes a
 * live activity, and it is used both for the first screen and for every screen the app starts
 * afterwards. The looper loop advances the clock one second per step and then drains the queue of
 * started intents, so the last screen opened becomes the one drawn at the end. Earlier screens are
 * never finished; they stay alive behind it.
 */
package com.ixsalix.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric plays Android's part. Starts the local server, lets Robolectric create BaseApp
 * from the manifest, opens the launcher (or -Dstart.activity with -Dstart.extras=key=value,...), follows
 * the activities the app starts while the clock runs, prints them and saves target/screen.png. A TabActivity's
 * tabs run their activities embedded, as on a device (HostTabs).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostTabs.Host.class, HostTabs.Spec.class, HostTabs.Manager.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent();
        // The default is Splash when no start.activity property is given.
        intent.setClassName(app, System.getProperty("start.activity", "com.fm1031.app.activity.Splash"));
        // Pairs are split at commas and each pair at its first '=', so "a=1,b=x=y" gives a="1" and
        // b="x=y". Values cannot contain commas, every extra is a String, and the empty default
        // yields no extras.
        for (String kv : System.getProperty("start.extras", "").split(",")) {
            if (kv.contains("=")) intent.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        }
        Activity top = open(intent);
        // Integer.getInteger falls back to 8 when the property is missing or not a number.
        for (int s = 0; s < Integer.getInteger("start.seconds", 8); s++) {
            // Advancing the clock one second lets delayed posts, such as timers, run. The sleep
            // gives worker threads time to answer, and the second idle runs whatever they posted
            // back.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(200);
            ShadowLooper.idleMainLooper();
            // Drains every queued start, since one step can start several screens; each one is
            // opened in turn and the last becomes top.
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) top = open(next);
        }
        View root = top.getWindow().getDecorView();
        // Nothing lays out the window here, so the decor view is measured and laid out by hand at
        // the bitmap's size of 480×800.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // Relative to the working directory; FileOutputStream throws if the target directory does
        // not exist.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("top screen: " + top.getClass().getName() + ", saved " + png.getAbsolutePath());
    }

    private static Activity open(Intent intent) throws Exception {
        // Only explicit intents can be followed: the class comes from the component name and must
        // extend Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        System.out.println("reached: " + cls.getName());
        return a;
    }
}
