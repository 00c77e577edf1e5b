// Stand-in for the Umeng social SDK's share panel: the user picks a platform and the content goes out through the system share sheet.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] list = SHARE_MEDIA.values();
    private String title, text, url;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) { this.list = list; return this; }
    public ShareAction withTitle(String title) { this.title = title; return this; }
    public ShareAction withText(String text) { this.text = text; return this; }
    public ShareAction withTargetUrl(String url) { this.url = url; return this; }
    public ShareAction setCallback(UMShareListener listener) { this.listener = listener; return this; }

    public void open() {
        String[] names = new String[list.length];
        for (int i = 0; i < list.length; i++) {
            // Every platform other than WEIXIN and QQ gets the Weibo label here, and the list
            // shows as a plain AlertDialog.
            names[i] = list[i] == SHARE_MEDIA.WEIXIN ? "微信" : list[i] == SHARE_MEDIA.QQ ? "QQ" : "新浪微博";
        }
        new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                share(list[which]);
            }
        }).show();
    }

    private void share(SHARE_MEDIA platform) {
        StringBuilder sb = new StringBuilder();
        if (title != null) sb.append(title).append('\n');
        if (text != null) sb.append(text).append('\n');
        if (url != null) sb.append(url);
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, sb.toString().trim());
        try {
            activity.startActivity(Intent.createChooser(send, title));
        } catch (Exception e) {
            if (listener != null) listener.onError(platform, e);
            return;
        }
        // onResult fires as soon as the system chooser opens, before anything is sent, whereas
        // Umeng's SDK reports the result after the platform answers.
        if (listener != null) listener.onResult(platform);
    }
}
