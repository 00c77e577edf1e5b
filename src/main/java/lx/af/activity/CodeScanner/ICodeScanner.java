/*
 * Lets a scanning screen supply its preview surface and viewfinder overlay and receive decoded
 * results.
 */
package lx.af.activity.CodeScanner;

import android.graphics.Bitmap;
import android.view.SurfaceView;

import com.google.zxing.Result;
import com.mining.app.zxing.view.ViewfinderView;

public interface ICodeScanner {
    SurfaceView getSurfaceView();

    ViewfinderView getViewFinder();

    boolean handleResult(Result result, Bitmap compressBitmap);
}
