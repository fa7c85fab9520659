package com.galnodex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that, once given a width/height aspect, measures its height as width / aspect.
 * A height fixed by the parent or the layout (EXACTLY) is kept.
 */
public class AdjustImageView extends ImageView {

    private float mDesiredAspect;

    public AdjustImageView(Context context) {
        super(context);
    }

    public AdjustImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param desiredAspect width divided by height, for example 2.5f
     */
    public void setDesiredAspect(float desiredAspect) {
        mDesiredAspect = desiredAspect;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mDesiredAspect > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = getMeasuredWidth();
            int height = (int) (width / mDesiredAspect);
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(width, height);
        }
    }
}
