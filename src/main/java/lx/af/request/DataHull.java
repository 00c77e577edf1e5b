package lx.af.request;

import com.zm.telbefen.http.VolleyError;

import java.util.Map;

/**
 * Outcome of a request: status (ERR_NONE on success, or an error code, including codes returned
 * by verifyResult), the parsed data (kept on failure when the body parsed), and the error.
 */
public class DataHull<T> {

    public static final int ERR_NONE = 0;
    /** no response from the server */
    public static final int ERR_NETWORK = 100;
    /** the server answered with a non-2xx status */
    public static final int ERR_HTTP = 101;
    /** the body could not be parsed */
    public static final int ERR_PARSE = 102;
    /** the result carries no data where data is required */
    public static final int ERR_DATA_NULL = 103;

    int mStatus;
    T mParsedData;
    VolleyError mError;
    String mUrl;
    Map<String, String> mParams;
    String mResponse;

    public boolean isRequestSuccess() {
        return mStatus == ERR_NONE;
    }

    public int getStatus() {
        return mStatus;
    }

    public T getParsedData() {
        return mParsedData;
    }

    @Override
    public String toString() {
        return "DataHull{status=" + mStatus + ", url=" + mUrl + ", params=" + mParams
                + ", response=" + mResponse + ", error=" + mError + "}";
    }
}
