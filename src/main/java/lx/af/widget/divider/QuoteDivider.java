/*
 * Draws a divider line along the bottom of the view with a triangular bump rising to the top at a
 * chosen point. The point is an offset from the left or right edge, set by setQuoteLeft or
 * setQuoteRight, each of which redraws. onDraw fills the triangle first and then strokes the
 * outline over it.
 */
package lx.af.widget.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal divider line with a triangular "quote" notch pointing up at a given
 * distance from the left or right edge.
 */
public class QuoteDivider extends View {

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mQuoteOffset;
    private boolean mFromRight;

    public QuoteDivider(Context context) {
        this(context, null);
    }

    public QuoteDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mLinePaint.setStyle(Paint.Style.STROKE);
        // Keeps the stroke at least one pixel wide on low-density screens.
        mLinePaint.setStrokeWidth(Math.max(1, density));
        mLinePaint.setColor(0xFFDDDDDD);
        mFillPaint.setColor(Color.WHITE);
        mQuoteOffset = (int) (20 * density);
    }

    public void setQuoteLeft(int px) {
        mQuoteOffset = px;
        mFromRight = false;
        invalidate();
    }

    public void setQuoteRight(int px) {
        mQuoteOffset = px;
        mFromRight = true;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default height of 8dp, which also sets the notch size because the notch spans the full
        // height.
        int h = (int) (8 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mLinePaint.getStrokeWidth();
        // Top and bottom sit half a stroke inside the view so the line is not clipped at the
        // edges.
        float w = getWidth(), bottom = getHeight() - stroke / 2, top = stroke / 2;
        // Notch height, also used as half the base, which gives 45-degree sides.
        float half = bottom - top;
        float x = mFromRight ? w - mQuoteOffset : mQuoteOffset;
        // Clamps the tip so the notch stays inside the width. Example: height 16 and stroke 2 give
        // top 1, bottom 15 and half 14; width 300 with a right offset of 5 gives 295, clamped to
        // 286.
        x = Math.max(half, Math.min(w - half, x));
        mPath.reset();
        mPath.moveTo(x - half, bottom);
        mPath.lineTo(x, top);
        mPath.lineTo(x + half, bottom);
        mPath.close();
        // Fills the notch interior with white before the outline is drawn over it.
        canvas.drawPath(mPath, mFillPaint);
        mPath.reset();
        // Open path, not closed, so no line crosses the notch base and the outline runs up and
        // over the bump.
        mPath.moveTo(0, bottom);
        mPath.lineTo(x - half, bottom);
        mPath.lineTo(x, top);
        mPath.lineTo(x + half, bottom);
        mPath.lineTo(w, bottom);
        canvas.drawPath(mPath, mLinePaint);
    }
}
