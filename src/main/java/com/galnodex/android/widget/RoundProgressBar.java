package com.galnodex.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.galnodex.android.R;

/**
 * A ring showing a percentage: a gray full circle with an orange arc from 12 o'clock, clockwise,
 * for the progress, and two centred lines of text (a value over a label). setProgress may be
 * called from any thread.
 */
public class RoundProgressBar extends View {

    private static final int MAX_PROGRESS = 100;

    private Paint mPaint;
    private RectF mOval;
    private volatile int mProgress;
    private String mValue;
    private String mLabel;
    private float mRingWidth;
    private float mValueTextSize;
    private float mLabelTextSize;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOval = new RectF();
        mRingWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        mValueTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                getResources().getDisplayMetrics());
        mLabelTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());
    }

    /**
     * Empties the ring, before the progress is animated again.
     */
    public void initProgressBar() {
        mProgress = 0;
        postInvalidate();
    }

    /**
     * Sets the progress in percent, clamped to 0..100. Safe to call off the main thread.
     */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(progress, MAX_PROGRESS));
        postInvalidate();
    }

    public void setText(String value, String label) {
        mValue = value;
        mLabel = label;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - mRingWidth / 2f;
        if (radius <= 0) {
            return;
        }

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRingWidth);
        mPaint.setColor(getResources().getColor(R.color.gray));
        canvas.drawCircle(centerX, centerY, radius, mPaint);

        mOval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        mPaint.setColor(getResources().getColor(R.color.orange));
        canvas.drawArc(mOval, -90, 360f * mProgress / MAX_PROGRESS, false, mPaint);

        // The value sits just above the centre line, the label just below it.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        if (mValue != null) {
            mPaint.setTextSize(mValueTextSize);
            mPaint.setColor(getResources().getColor(R.color.orange));
            canvas.drawText(mValue, centerX, centerY - mPaint.descent(), mPaint);
        }
        if (mLabel != null) {
            mPaint.setTextSize(mLabelTextSize);
            mPaint.setColor(getResources().getColor(R.color.gray));
            canvas.drawText(mLabel, centerX, centerY - mPaint.ascent(), mPaint);
        }
    }
}
