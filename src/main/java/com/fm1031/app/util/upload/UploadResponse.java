package com.fm1031.app.util.upload;

/**
 * Outcome of an upload. error: 0 ok, 101 local file error, 201 network or HTTP error (statusCode
 * set when the server answered), 301 login expired, 302 unparseable answer, 303 no data.
 */
public class UploadResponse {

    String source;
    Object result;
    int error;
    int statusCode;

    public boolean isSuccess() {
        return error == 0 && result != null;
    }

    /** the uploaded file's key (String), or an ImageInfoModel for images */
    public Object getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "UploadResponse{source=" + source + ", result=" + result + ", error=" + error
                + ", statusCode=" + statusCode + "}";
    }
}
