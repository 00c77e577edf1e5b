package com.fm1031.app.util.request;

import android.support.annotation.NonNull;

import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.util.account.AccountManager;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import lx.af.request.DataHull;
import lx.af.request.VolleyJsonRequest;

/**
 * A request answered with a JsonHolder: state 200 is success. State 302 (login expired) fails and
 * starts a token refresh; with checkDataNull a null data fails too.
 */
public class VolleyJsonHolderRequest<T> extends VolleyJsonRequest<JsonHolder<T>> {

    /** the server's state is neither success nor login expired */
    public static final int ERR_STATE_FAILED = 104;
    /** the server's state is 302, login expired */
    public static final int ERR_LOGIN_EXPIRE = 105;

    private boolean mCheckDataNull;

    public VolleyJsonHolderRequest(String url, Map<String, String> params, TypeToken<JsonHolder<T>> type) {
        super(url, params, type);
    }

    public VolleyJsonHolderRequest<T> setCheckDataNull(boolean checkDataNull) {
        mCheckDataNull = checkDataNull;
        return this;
    }

    @Override
    protected int verifyResult(@NonNull JsonHolder<T> result) {
        if (result.state == JsonHolder.STATE_LOGIN_EXPIRE) {
            AccountManager.getInstance().refreshToken(null);
            return ERR_LOGIN_EXPIRE;
        }
        if (result.state != JsonHolder.STATE_SUCCESS) {
            return ERR_STATE_FAILED;
        }
        if (mCheckDataNull && result.data == null) {
            return DataHull.ERR_DATA_NULL;
        }
        return super.verifyResult(result);
    }
}
