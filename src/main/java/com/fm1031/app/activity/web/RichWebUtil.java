/*
 * Answers the JS bridge page and reads typed values from a RichBaseRcvModel, whose data map holds
 * values as Gson parsed them. openActivity builds a reply carrying the user id and, when the page
 * proves its key, the login token, and sends it as JSON to the page's CommonResult handler. The
 * getters return a default (0, null or false) instead of throwing when the model, its map or the
 * value is missing or of the wrong type.
 */
package com.fm1031.app.activity.web;

import com.telbefen.app.im.util.MD5;
import com.fm1031.app.model.ImageInfoModel;
import com.fm1031.app.model.VideoInfo;
import com.fm1031.app.model.webview.RWRewardRcvModel;
import com.fm1031.app.model.webview.RichBaseRcvModel;
import com.fm1031.app.model.webview.RichBaseRspModel;
import com.fm1031.app.util.AESHelper;
import com.fm1031.app.util.StringUtil;
import com.fm1031.app.util.account.AccountManager;
import com.fm1031.app.util.net.GsonUtil;
import com.fm1031.app.widget.jsbridge.BridgeWebView;
import com.fm1031.app.widget.jsbridge.CallBackFunction;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import lx.af.base.AbsBaseActivity;
import lx.af.manager.KV;

public class RichWebUtil {
    /**
     * rcData must not be null, since its type is read first; the reply's type is RW_TYPE_OUT_TYPE
     * whatever rcData.type holds.
     */
    public static void openActivity(AbsBaseActivity mActivity,BridgeWebView mWebview, RichBaseRcvModel rcData) {
        int type = rcData.type;
        RichBaseRspModel<String> result = new RichBaseRspModel<>();
        result.userId = "" + AccountManager.getInstance().getUserId();
        // Null unless the user is logged in and checkWebToken accepts the page's key.
        result.token = getTokeWithCheck(rcData);
        switch (type) {
            case OpenActvity.RW_TYPE_OUT_TYPE:
                break;
            default:
                break;
        }
        result.type = OpenActvity.RW_TYPE_OUT_TYPE;
        send(mWebview, GsonUtil.objectToJson(result));
    }


    private static final void send(BridgeWebView mWebView, String msg) {
        // The page's answer to CommonResult is ignored.
        mWebView.callHandler("CommonResult", msg, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    private static final String getTokeWithCheck(RichBaseRcvModel rcData) {
        // The && short-circuits, so the key is only checked when a user is logged in.
        return AccountManager.getInstance().isLogin() && checkWebToken(rcData) ?
                AccountManager.getInstance().getToken() : null;
    }


    /**
     * The value must be a String of digits, e.g. "12" gives 12; a missing key, "abc" or a
     * non-String value throws, is caught, and gives 0.
     */
    private static final int getString2int(RichBaseRcvModel data, String key) {
        if (data != null && data.data != null) {
            try {
                return Integer.valueOf((String) data.data.get(key));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }


    public static final String getStringValue(RichBaseRcvModel data, String key) {
        if (data != null && data.data != null) {
            try {
                // A missing key gives null, and a non-String value fails the cast and also gives
                // null.
                return (String) data.data.get(key);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static final boolean getBooleanValue(RichBaseRcvModel data, String key) {
        if (data != null && data.data != null) {
            try {
                // A missing key makes unboxing the null throw, which is caught, so the result is
                // false.
                return (Boolean) data.data.get(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Gson parses JSON numbers as Double; a missing key returns null rather than 0, since (Double)
     * null does not throw.
     */
    private static final Double getDoubleValue(RichBaseRcvModel data, String key) {
        if (data != null && data.data != null) {
            try {
                return (Double) data.data.get(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new Double(0);
    }

    /**
     * Entries that are null or have no url are skipped, e.g. [{"url":"a"}, {}, null] yields one
     * image; a missing key gives an empty list, not null.
     */
    private static final ArrayList<ImageInfoModel> getImags(RichBaseRcvModel data, String key) {
        if (data != null && data.data != null) {
            try {
                ArrayList<LinkedTreeMap<String, String>> infos = (ArrayList<LinkedTreeMap<String, String>>) data.data.get(key);
                ArrayList<ImageInfoModel> list = new ArrayList<ImageInfoModel>(9);
                if (infos != null && infos.size() > 0) {
                    for (int i = 0; i < infos.size(); i++) {
                        if (infos.get(i) == null || StringUtil.empty(infos.get(i).get("url"))) {
                            continue;
                        }
                        list.add(new ImageInfoModel(infos.get(i).get("url")));
                    }
                }
                return list;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static final VideoInfo getVedioInfos(RichBaseRcvModel data, String key) {
        if (data != null && data.data != null) {
            try {
                LinkedTreeMap<String, Object> args = (LinkedTreeMap<String, Object>) data.data.get(key);
                VideoInfo info = new VideoInfo();
                info.videoKey = (String) args.get("videoKey");
                info.videoThumbKey = (String) args.get("videoThumbKey");
                // The length arrives as a Double and is truncated, e.g. 12.7 becomes 12; a missing
                // videoLen or args object throws and gives null.
                info.videoLen = ((Double) args.get("videoLen")).intValue();
                return info;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * The AES key is the lower-case MD5 of the password stored in KV; kb_key must decrypt to
     * exactly the current token, and any exception, including a null token, gives false.
     */
    private static final boolean checkWebToken(RichBaseRcvModel data) {
        if (data != null && data.kb_key != null) {
            try {
                String password = KV.getString("password", "");
                String realKey = MD5.getMD5Str(password).toLowerCase();
                String webToken = AESHelper.getDecryptStr(realKey, data.kb_key);
                return AccountManager.getInstance().getToken().equals(webToken);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private static final RWRewardRcvModel getRewardModel(RichBaseRcvModel data) {
        if (data != null && data.data != null) {
            try {
                ArrayList<LinkedTreeMap<String, String>> infos = (ArrayList<LinkedTreeMap<String, String>>) data.data.get("roles");
                RWRewardRcvModel model = new RWRewardRcvModel();
                model.id = (String) data.data.get("id");
                model.roles = infos;
                // type must be a numeric String, and roles stay as the raw Gson maps.
                model.type = Integer.valueOf((String) data.data.get("type"));
                return model;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Every value must be a String: a single non-String value, or a null model or map, makes the
     * whole result null.
     */
    private static HashMap<String, String> getWebReqeustParams(RichBaseRcvModel data) {
        HashMap<String, String> map = null;
        try {
            map = new HashMap<String, String>();
            Set<String> keys = data.data.keySet();
            for (String key : keys) {
                map.put(key, (String) data.data.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
            map = null;
        }
        return map;
    }


    /**
     * Type codes exchanged with the page.
     */
    public static class OpenActvity {
        public static final int RW_TYPE_OUT_TYPE = 1000;

        public static final int RW_TYPE_SHARE = 12;


    }
}
