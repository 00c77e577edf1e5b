package lx.af.activity.ImageCropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Shows a bitmap under a fixed crop frame; the user drags and pinches the image to choose
 * the part inside the frame.
 */
class CropImageView extends View {

    private static final float MAX_ZOOM = 4f;

    private Bitmap mBitmap;
    private float mAspect = 1f;
    private final Matrix mMatrix = new Matrix();
    private final RectF mFrame = new RectF();
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint mMaskPaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector mScaleDetector;
    private float mMinScale = 1f;
    private float mLastX, mLastY;
    private int mLastPointerCount;

    CropImageView(Context context) {
        super(context);
        mMaskPaint.setColor(0x99000000);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = currentScale();
                float factor = Math.max(mMinScale / scale, Math.min(mMinScale * MAX_ZOOM / scale, detector.getScaleFactor()));
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                clamp();
                invalidate();
                return true;
            }
        });
    }

    /** aspect: width / height of the crop frame. */
    void setImage(Bitmap bitmap, float aspect) {
        mBitmap = bitmap;
        mAspect = aspect;
        reset();
        invalidate();
    }

    boolean hasImage() {
        return mBitmap != null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reset();
    }

    private void reset() {
        if (mBitmap == null || getWidth() == 0) return;
        float pad = getWidth() * 0.05f;
        float maxW = getWidth() - 2 * pad, maxH = getHeight() - 2 * pad;
        float fw = Math.min(maxW, maxH * mAspect), fh = fw / mAspect;
        mFrame.set((getWidth() - fw) / 2, (getHeight() - fh) / 2, (getWidth() + fw) / 2, (getHeight() + fh) / 2);
        mMinScale = Math.max(fw / mBitmap.getWidth(), fh / mBitmap.getHeight());
        mMatrix.setScale(mMinScale, mMinScale);
        mMatrix.postTranslate(mFrame.centerX() - mBitmap.getWidth() * mMinScale / 2,
                mFrame.centerY() - mBitmap.getHeight() * mMinScale / 2);
    }

    private float currentScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** keeps the image covering the whole frame. */
    private void clamp() {
        RectF r = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(r);
        float dx = r.left > mFrame.left ? mFrame.left - r.left : r.right < mFrame.right ? mFrame.right - r.right : 0;
        float dy = r.top > mFrame.top ? mFrame.top - r.top : r.bottom < mFrame.bottom ? mFrame.bottom - r.bottom : 0;
        mMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) return false;
        mScaleDetector.onTouchEvent(event);
        float x = 0, y = 0;
        int count = event.getPointerCount();
        int skip = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        for (int i = 0; i < count; i++) {
            if (i == skip) continue;
            x += event.getX(i);
            y += event.getY(i);
        }
        int n = skip >= 0 ? count - 1 : count;
        x /= n;
        y /= n;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && n == mLastPointerCount && !mScaleDetector.isInProgress()) {
            mMatrix.postTranslate(x - mLastX, y - mLastY);
            clamp();
            invalidate();
        }
        mLastX = x;
        mLastY = y;
        mLastPointerCount = n;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) return;
        canvas.drawBitmap(mBitmap, mMatrix, mBitmapPaint);
        canvas.drawRect(0, 0, getWidth(), mFrame.top, mMaskPaint);
        canvas.drawRect(0, mFrame.bottom, getWidth(), getHeight(), mMaskPaint);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mMaskPaint);
        canvas.drawRect(mFrame.right, mFrame.top, getWidth(), mFrame.bottom, mMaskPaint);
        canvas.drawRect(mFrame, mFramePaint);
    }

    /** the part of the bitmap inside the frame, scaled down to fit maxWidth x maxHeight (0: no limit). */
    Bitmap crop(int maxWidth, int maxHeight, boolean square) {
        Matrix inverse = new Matrix();
        mMatrix.invert(inverse);
        RectF src = new RectF(mFrame);
        inverse.mapRect(src);
        Rect r = new Rect();
        src.round(r);
        if (!r.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight())) return null;
        if (square) {
            int side = Math.min(r.width(), r.height());
            r.right = r.left + side;
            r.bottom = r.top + side;
        }
        float scale = 1f;
        if (maxWidth > 0) scale = Math.min(scale, (float) maxWidth / r.width());
        if (maxHeight > 0) scale = Math.min(scale, (float) maxHeight / r.height());
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        return Bitmap.createBitmap(mBitmap, r.left, r.top, r.width(), r.height(), m, true);
    }
}
