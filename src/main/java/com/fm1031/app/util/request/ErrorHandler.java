/*
 * Turns a failed request's DataHull into a toast. The single shared handler asks getMessage for
 * its text. A null hull gives a generic failure message, and a parsed JsonHolder with a non-empty
 * msg gives the server's own text. Otherwise the hull's status picks a fixed message, and an
 * unknown code is shown by its number.
 */
package com.fm1031.app.util.request;

import android.text.TextUtils;

import com.fm1031.app.model.JsonHolder;

import lx.af.request.DataHull;
import lx.af.utils.AlertUtils;

/**
 * Tells the user why a request failed. Safe to call from any thread.
 */
public interface ErrorHandler {

    void handleError(DataHull hull);

    class ErrorHandlerFactory {

        /**
         * Holds no state, so one instance serves every caller of typeJsonHolder.
         */
        private static final ErrorHandler JSON_HOLDER = new ErrorHandler() {
            @Override
            public void handleError(DataHull hull) {
                AlertUtils.toastShort(getMessage(hull));
            }
        };

        /** Toasts the server's msg of a JsonHolder result, else a message for the error kind. */
        public static ErrorHandler typeJsonHolder() {
            return JSON_HOLDER;
        }

        static String getMessage(DataHull hull) {
            if (hull == null) {
                return "请求失败";
            }
            Object data = hull.getParsedData();
            // The server's msg wins whatever the status, so a failed-state reply that carries a
            // msg shows that msg instead of a fixed message.
            if (data instanceof JsonHolder && !TextUtils.isEmpty(((JsonHolder) data).msg)) {
                return ((JsonHolder) data).msg;
            }
            switch (hull.getStatus()) {
                case DataHull.ERR_NETWORK:
                    return "网络连接失败，请检查网络";
                case DataHull.ERR_HTTP:
                    return "服务器繁忙，请稍后再试";
                case DataHull.ERR_PARSE:
                    return "数据解析失败";
                case DataHull.ERR_DATA_NULL:
                    return "暂无数据";
                case VolleyJsonHolderRequest.ERR_LOGIN_EXPIRE:
                    return "登录已过期，请重新登录";
                default:
                    // A code without a case, such as VolleyJsonHolderRequest.ERR_STATE_FAILED with
                    // an empty msg, shows as 请求失败(104).
                    return "请求失败(" + hull.getStatus() + ")";
            }
        }
    }
}
