/*
 * Measures itself at 80 dp unless the parent imposes a size, and on each draw fits a circle into
 * the padded content area. A full grey ring is drawn first, then the coloured arc over it, then
 * the percentage text. setProgress clamps the value and invalidates, which leads to the next
 * onDraw.
 */
package com.fm1031.app.anbz.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixsalix.app.R;

/**
 * A ring whose coloured arc covers progress (0..100) of the circle, starting at the top, with
 * "progress%" in its centre.
 */
public class DonutProgress extends View {

	private static final int UNFINISHED_COLOR = 0xFFE6E6E6;

	private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();
	private final int mFinishedColor;
	private final float mStrokeWidth;
	private final int mDefaultSize;
	private int mProgress;

	public DonutProgress(Context context) {
		this(context, null);
	}

	public DonutProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// Stroke and default size are given in dp and scaled by screen density.
		mStrokeWidth = 6 * density;
		mDefaultSize = (int) (80 * density);
		mFinishedColor = getResources().getColor(R.color.v3_nav_bg);
		mRingPaint.setStyle(Paint.Style.STROKE);
		mRingPaint.setStrokeWidth(mStrokeWidth);
		mTextPaint.setColor(mFinishedColor);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setProgress(int progress) {
		// Clamped into 0..100: 150 becomes 100 and -5 becomes 0.
		mProgress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// resolveSize takes an exact size from the parent as given and the 80 dp default only when
		// it fits an at-most limit.
		setMeasuredDimension(resolveSize(mDefaultSize, widthMeasureSpec),
				resolveSize(mDefaultSize, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		float size = Math.min(w, h);
		// A content box no wider than the stroke leaves no room for the ring, so nothing is drawn.
		if (size <= mStrokeWidth) {
			return;
		}
		float cx = getPaddingLeft() + w / 2f;
		float cy = getPaddingTop() + h / 2f;
		// Half the stroke is taken off each side so the stroke stays inside the box: with size 100
		// and stroke 6, r is 47 and the outer edge sits at 50.
		float r = (size - mStrokeWidth) / 2f;
		mRect.set(cx - r, cy - r, cx + r, cy + r);

		mRingPaint.setColor(UNFINISHED_COLOR);
		canvas.drawOval(mRect, mRingPaint);
		mRingPaint.setColor(mFinishedColor);
		// -90 degrees starts at the top; the sweep is 360 * progress / 100, so progress 25 gives a
		// 90-degree clockwise arc.
		canvas.drawArc(mRect, -90, 360f * mProgress / 100f, false, mRingPaint);

		// Text height scales with the ring, a quarter of its diameter.
		mTextPaint.setTextSize(size / 4f);
		// ascent is negative and descent positive, so subtracting their mean moves the baseline
		// until the glyphs' vertical middle sits at cy.
		float baseline = cy - (mTextPaint.ascent() + mTextPaint.descent()) / 2f;
		canvas.drawText(mProgress + "%", cx, baseline, mTextPaint);
	}
}
