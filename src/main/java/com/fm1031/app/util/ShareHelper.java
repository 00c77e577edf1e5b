/*
 * Opens a share panel limited to WeChat, QQ and Weibo with a title and text, adds a target link
 * only for URL shares that carry one, and toasts the outcome when the share succeeds, fails or is
 * cancelled. invitFriends fills a ShareModel with the app name, an invite text and an invite link,
 * then goes through the same begin path.
 */
package com.fm1031.app.util;

import android.app.Activity;

import com.fm1031.app.model.ShareModel;
import com.fm1031.app.widget.ToastFactory;
import com.ixsalix.app.R;
import com.telbefen.app.http.AHttpParams;
import com.telbefen.app.http.UrlProduce;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享: opens the Umeng share panel for WeChat, QQ and Weibo.
 */
public class ShareHelper {

    public enum ShareType {
        SHARE_URL
    }

    private static final String INVITE_URL = "http://www.app.example:8888/";

    public static void begin(final Activity act, ShareModel sm) {
        ShareAction action = new ShareAction(act)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                .withTitle(sm.title)
                .withText(sm.content)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        ToastFactory.toast(act, "分享成功", "success");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        ToastFactory.toast(act, "分享失败", "error");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        ToastFactory.toast(act, "分享取消", "info");
                    }
                });
        // Only a SHARE_URL model with a non-empty url gets a link; any other model is shared as
        // title and text alone.
        if (sm.type == ShareType.SHARE_URL && !StringUtil.empty(sm.url)) {
            action.withTargetUrl(sm.url);
        }
        // The panel opens only after the callback and the optional link are set on the action.
        action.open();
    }

    /** Shares an invite link to the app's site; the link carries the inviter's uid. */
    public static void invitFriends(Activity act) {
        ShareModel sm = new ShareModel();
        sm.type = ShareType.SHARE_URL;
        sm.title = act.getString(R.string.app_name);
        sm.content = "邀请你一起使用" + sm.title;
        // The link is INVITE_URL with the parameters from AHttpParams.getShareUrlParams added by
        // UrlProduce.
        sm.url = UrlProduce.getUrl(INVITE_URL, AHttpParams.getShareUrlParams(), true);
        begin(act, sm);
    }
}
