/*
 * A custom View that draws a ring with a play icon, a pause icon or no icon, all in the navigation
 * color. spin starts an endless one-second rotation that shows the ring as a turning 270° arc
 * until stopSpin. setIcon switches the icon and can grow it from nothing over 200 ms. Every state
 * change only stores a value and invalidates, and onDraw paints from the stored fields.
 */
package com.fm1031.app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ixsalix.app.R;

/**
 * Round play/pause button of the audio player bar. It only shows state: a turning arc while
 * audio loads (spin/stopSpin) and a play or pause mark; the owner drives the player.
 */
public class MediaPlayButton extends View {

    private static final int ICON_NONE = 0;
    private static final int ICON_PLAY = 1;
    private static final int ICON_PAUSE = 2;

    /**
     * The ring stroke and icon fill share one color; the stroke is 2 dp wide.
     */
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final Path mPath = new Path();
    /**
     * Non-null exactly while spinning, which isSpinning and onDraw rely on.
     */
    private ValueAnimator mSpinAnimator;
    /**
     * Start angle of the arc in degrees, from 0 to 360, fed by the spin animator.
     */
    private float mSpinAngle;
    /**
     * Icon scale from 0 to 1; it is 1 whenever no icon animation is running.
     */
    private float mIconScale = 1f;
    private int mIcon = ICON_PLAY;

    public MediaPlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        int color = getResources().getColor(R.color.v3_nav_bg);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mRingPaint.setColor(color);
        mIconPaint.setStyle(Paint.Style.FILL);
        mIconPaint.setColor(color);
    }

    public boolean isSpinning() {
        return mSpinAnimator != null;
    }

    public void spin() {
        // Calling spin again while spinning keeps the running animator instead of starting
        // another.
        if (mSpinAnimator != null) {
            return;
        }
        mSpinAnimator = ValueAnimator.ofFloat(0f, 360f);
        mSpinAnimator.setDuration(1000);
        // Infinite repeat with linear timing gives a steady one turn per second.
        mSpinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mSpinAnimator.setInterpolator(new LinearInterpolator());
        mSpinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mSpinAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mSpinAnimator.start();
        invalidate();
    }

    public void stopSpin() {
        if (mSpinAnimator != null) {
            // cancel stops the updates, and clearing the field makes onDraw go back to the full
            // circle.
            mSpinAnimator.cancel();
            mSpinAnimator = null;
        }
        invalidate();
    }

    public void hideIcon() {
        setIcon(ICON_NONE, false);
    }

    public void showPlay(boolean animate) {
        setIcon(ICON_PLAY, animate);
    }

    public void showPause(boolean animate) {
        setIcon(ICON_PAUSE, animate);
    }

    private void setIcon(int icon, boolean animate) {
        mIcon = icon;
        // The icon changes at once and grows from scale 0 to 1 over 200 ms; without animation it
        // shows at full size.
        if (animate) {
            ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
            a.setDuration(200);
            a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mIconScale = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            a.start();
        } else {
            mIconScale = 1f;
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops updates while off-screen but keeps the animator, so isSpinning stays true.
        if (mSpinAnimator != null) {
            mSpinAnimator.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A cancelled animator is no longer started, so reattaching resumes the spin that
        // detaching stopped.
        if (mSpinAnimator != null && !mSpinAnimator.isStarted()) {
            mSpinAnimator.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius leaves room for the stroke: a 48 × 40 px view with a 2 px stroke gives r = 20
        // - 2 = 18, and a view too small for the stroke draws nothing.
        float r = Math.min(cx, cy) - mRingPaint.getStrokeWidth();
        if (r <= 0) {
            return;
        }
        mRect.set(cx - r, cy - r, cx + r, cy + r);
        if (isSpinning()) {
            // The arc sweeps 270° from the animated start angle, leaving a 90° gap that turns with
            // it.
            canvas.drawArc(mRect, mSpinAngle, 270f, false, mRingPaint);
        } else {
            canvas.drawCircle(cx, cy, r, mRingPaint);
        }
        // The icon's half-height is 45% of the radius times the scale; with r = 18 at full scale,
        // s is 8.1.
        float s = r * 0.45f * mIconScale;
        if (mIcon == ICON_PLAY) {
            mPath.reset();
            // The triangle points right, running from 0.7 s left of centre to s right of it, with
            // a height of 2 s.
            mPath.moveTo(cx - s * 0.7f, cy - s);
            mPath.lineTo(cx + s, cy);
            mPath.lineTo(cx - s * 0.7f, cy + s);
            mPath.close();
            canvas.drawPath(mPath, mIconPaint);
        } else if (mIcon == ICON_PAUSE) {
            // Two bars, each 0.55 s wide, with outer edges 0.8 s either side of centre, leaving a
            // 0.5 s gap between them.
            float bar = s * 0.55f;
            canvas.drawRect(cx - s * 0.8f, cy - s, cx - s * 0.8f + bar, cy + s, mIconPaint);
            canvas.drawRect(cx + s * 0.8f - bar, cy - s, cx + s * 0.8f, cy + s, mIconPaint);
        }
    }
}
