// Stand-in for UpdatePlugin's checker: fetches the url off the UI thread, parses it and offers a newer version in a dialog.
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.model.UpdateParser;
import org.lzh.framework.updatepluginlib.strategy.UpdateStrategy;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateBuilder {
    private static final String TAG = "UpdateBuilder";
    private String url;
    private UpdateParser parser;
    private UpdateStrategy strategy;

    public static UpdateBuilder create() { return new UpdateBuilder(); }

    public UpdateBuilder url(String url) { this.url = url; return this; }
    public UpdateBuilder jsonParser(UpdateParser parser) { this.parser = parser; return this; }
    public UpdateBuilder strategy(UpdateStrategy strategy) { this.strategy = strategy; return this; }

    public void check(final Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Update update;
                try {
                    update = parser.parse(fetch(url));
                } catch (Exception e) {
                    Log.w(TAG, "update check failed: " + url, e);
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onChecked(activity, update);
                    }
                });
            }
        }, TAG).start();
    }

    private void onChecked(final Activity activity, final Update update) {
        if (update == null || activity.isFinishing() || update.getVersionCode() <= appVersionCode(activity)
                || !strategy.isShowUpdateDialog(update)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + (update.getVersionName() == null ? "" : update.getVersionName()))
                .setMessage(update.getUpdateContent())
                .setCancelable(!update.isForced())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tapping the positive button here only hands the update URL to whatever
                        // app views it, so this stub never downloads or installs a package itself.
                        // For the same reason, isAutoInstall, isShowDownloadDialog and
                        // isShowInstallDialog are never called. The library's own flow downloads
                        // the package and then installs it according to the strategy.
                        if (update.getUpdateUrl() != null) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.getUpdateUrl())));
                        }
                    }
                });
        if (!update.isForced()) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private static int appVersionCode(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return Integer.MAX_VALUE;
        }
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
