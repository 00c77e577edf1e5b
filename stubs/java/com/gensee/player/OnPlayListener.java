// Stand-in for the Gensee webcast SDK's player callbacks.
package com.gensee.player;

import com.gensee.entity.UserInfo;

public interface OnPlayListener {
    int JOIN_OK = 6;
    int JOIN_CONNECTING = 7;
    int ERR_PARAM = -107;

    void onJoin(int result);
    void onUserJoin(UserInfo userInfo);
    void onUserLeave(UserInfo userInfo);
    void onUserUpdate(UserInfo userInfo);
    void onRollcall(int result);
    void onLottery(int lotteryId, String webKey);
    void onReconnecting();
    void onLeave(int reason);
    void onErr(int errorCode);
    void onDocSwitch(int pageCount, String docPath);
    void onVideoBegin();
    void onVideoEnd();
    void onAudioLevel(int level);
    void onFileShare(int cmd, String fileName, String fileUrl);
    void onFileShareDl(int cmd, String fileName, String fileUrl);
    void onInvite(int reqAvState, boolean agree);
    void onMicNotify(int state);
    void onPageSize(int porw, int width, int height);
    void onPublicMsg(long time, String msg);
    void onRosterTotal(int total);
    void onPublish(boolean publishing);
    void onSubject(String subject);
    void onCaching(boolean caching);
    void onLiveText(String text, String userId);
}
