/*
 * A request that sends an AjaxParams as a multipart/form-data body and returns the response body
 * as a String. getBody writes every text field, then every file part, then the closing delimiter,
 * all separated by the random boundary named in getBodyContentType. perform reads these two
 * methods only for POST, so with GET the parts are never sent. The response is decoded with the
 * charset from its Content-Type, and a cache entry is built from its headers.
 */
package com.zm.telbefen.http.my;

import lx.af.utils.FileUtils;
import com.zm.telbefen.http.NetworkResponse;
import com.zm.telbefen.http.ParseError;
import com.zm.telbefen.http.Request;
import com.zm.telbefen.http.Response;
import com.zm.telbefen.http.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.UUID;

/**
 * multipart/form-data request built from AjaxParams; the response body is delivered as a String.
 */
public class MultiPartRequest extends Request<String> {

    private final Response.Listener<String> mListener;
    private final AjaxParams mParams;
    /**
     * A fresh random boundary for each request, used both in the Content-Type header and between
     * the parts.
     */
    private final String mBoundary = "----AHttp" + UUID.randomUUID().toString().replace("-", "");

    public MultiPartRequest(int method, String url, Response.Listener<String> listener,
                            Response.ErrorListener errorListener, AjaxParams params) {
        super(method, url, errorListener);
        mListener = listener;
        // A null params object becomes an empty one, so getBody then still returns the closing
        // delimiter.
        mParams = params == null ? new AjaxParams() : params;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + mBoundary;
    }

    /**
     * The whole body, file contents included, is built in memory. It is never null, so a POST
     * always sends at least the closing delimiter.
     */
    @Override
    public byte[] getBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, String> e : mParams.urlParams.entrySet()) {
                // A text field a=1 with boundary B is written as "--B", CRLF, Content-Disposition:
                // form-data; name="a", a blank line, then 1 and CRLF.
                write(out, "--" + mBoundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"\r\n\r\n" + e.getValue() + "\r\n");
            }
            for (Map.Entry<String, AjaxParams.FilePart> e : mParams.fileParams.entrySet()) {
                AjaxParams.FilePart part = e.getValue();
                write(out, "--" + mBoundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"; filename=\"" + part.file.getName() + "\"\r\nContent-Type: " + part.contentType + "\r\n\r\n");
                InputStream in = new FileInputStream(part.file);
                try {
                    FileUtils.copy(in, out);
                } finally {
                    in.close();
                }
                // The CRLF after the file bytes ends the part before the next delimiter.
                write(out, "\r\n");
            }
            write(out, "--" + mBoundary + "--\r\n");
        } catch (IOException e) {
            // Read failures are rethrown unchecked; RequestQueue.execute turns them into a
            // VolleyError.
            throw new RuntimeException(e);
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) throws IOException {
        out.write(s.getBytes("UTF-8"));
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            return Response.success(new String(response.data, HttpHeaderParser.parseCharset(response.headers)),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // A charset the platform does not support ends as a ParseError instead of a string.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(String response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
