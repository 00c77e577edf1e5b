/*
 * Fetches an image with GET and decodes it in two passes. The first pass reads only the bounds, to
 * pick a power-of-two sample size; the second reads the pixels and scales them down further if a
 * side still exceeds its limit. A decoding failure marks the hull ERR_PARSE. cacheEntry can
 * replace the expiry taken from the headers with a fixed lifetime.
 */
package lx.af.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zm.telbefen.http.Cache;
import com.zm.telbefen.http.NetworkResponse;
import com.zm.telbefen.http.Request;
import com.zm.telbefen.http.toolbox.HttpHeaderParser;

/**
 * GETs an image and decodes it into a Bitmap no larger than width x height (0 = unbounded).
 * A cacheTime (ms) above 0 keeps the response that long; otherwise the server's cache headers
 * decide.
 */
public class VolleyImageRequest extends VolleyRequest<Bitmap> {

    private final int mMaxWidth;
    private final int mMaxHeight;
    private final long mCacheTime;

    public VolleyImageRequest(String url) {
        this(url, 0, 0);
    }

    public VolleyImageRequest(String url, int width, int height) {
        this(url, width, height, 0);
    }

    public VolleyImageRequest(String url, int width, int height, long cacheTime) {
        super(Request.Method.GET, url, null);
        mMaxWidth = width;
        mMaxHeight = height;
        mCacheTime = cacheTime;
    }

    @Override
    Cache.Entry cacheEntry(NetworkResponse response) {
        Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
        if (entry != null && mCacheTime > 0) {
            // ttl becomes an absolute time, now plus mCacheTime; when the headers yield no entry,
            // nothing is cached.
            entry.ttl = System.currentTimeMillis() + mCacheTime;
        }
        return entry;
    }

    @Override
    DataHull<Bitmap> parse(NetworkResponse response, DataHull<Bitmap> hull) {
        byte[] data = response.data;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        int sample = 1;
        // Doubles the sample while halving once more would still keep a limited side at or above
        // its limit. For 4000x3000 with a 1000x1000 limit, 4000/2 and 4000/4 are at least 1000 but
        // 4000/8 is not, so the sample is 4 and decoding yields 1000x750.
        while ((mMaxWidth > 0 && opts.outWidth / (sample * 2) >= mMaxWidth)
                || (mMaxHeight > 0 && opts.outHeight / (sample * 2) >= mMaxHeight)) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        if (bitmap != null && ((mMaxWidth > 0 && bitmap.getWidth() > mMaxWidth)
                || (mMaxHeight > 0 && bitmap.getHeight() > mMaxHeight))) {
            // Taking the smaller ratio keeps the aspect ratio and fits both limits: 1500x1000 into
            // 1000x1000 gives min(0.667, 1) and so 1000x667.
            float scale = Math.min(mMaxWidth > 0 ? (float) mMaxWidth / bitmap.getWidth() : 1f,
                    mMaxHeight > 0 ? (float) mMaxHeight / bitmap.getHeight() : 1f);
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // createScaledBitmap can return the same bitmap, which must not be recycled in that
            // case.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        hull.mParsedData = bitmap;
        hull.mStatus = bitmap == null ? DataHull.ERR_PARSE : DataHull.ERR_NONE;
        return hull;
    }
}
