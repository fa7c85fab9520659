// Stand-in for the kankan wheel library's WheelView (kankan.wheel.widget), which is not served by any
// Maven repository. A small replacement written from this app's callers (SelectDateDialog): only the
// members it uses.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * Shows the current item in the middle row with two neighbours above and below. Dragging up or
 * down moves one item per row height; a tap above or below the middle row moves one item.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private NumericWheelAdapter mViewAdapter;
    private int mCurrentItem;
    private List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mRowHeight;
    private Drawable mWheelBackground;
    private Drawable mWheelForeground;
    private GradientDrawable mTopShadow;
    private GradientDrawable mBottomShadow;

    private int mTouchSlop;
    private float mDownY;
    private float mLastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        mRowHeight = (int) (mPaint.getTextSize() * 2);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The shadow fades from start (top and bottom edges) through middle to end (towards the middle row). */
    public void setShadowColor(int start, int middle, int end) {
        int[] colors = new int[] { start, middle, end };
        mTopShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        mBottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        invalidate();
    }

    /** Drawn over the middle row. */
    public void setWheelForeground(int resource) {
        mWheelForeground = getContext().getDrawable(resource);
        invalidate();
    }

    public void setWheelBackground(int resource) {
        mWheelBackground = getContext().getDrawable(resource);
        invalidate();
    }

    /**
     * Only a NumericWheelAdapter is accepted here, where the kankan library's setViewAdapter takes
     * any WheelViewAdapter.
     */
    public void setViewAdapter(NumericWheelAdapter viewAdapter) {
        mViewAdapter = viewAdapter;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** An index out of the adapter's range is clamped; the change is shown at once either way. */
    public void setCurrentItem(int index, boolean animated) {
        if (mViewAdapter == null || mViewAdapter.getItemsCount() == 0) {
            return;
        }
        // The library's WheelView, when not cyclic, returns without change for an out-of-range
        // index instead of clamping it. With animated set to true, it scrolls to the item instead
        // of jumping.
        index = Math.max(0, Math.min(index, mViewAdapter.getItemsCount() - 1));
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            invalidate();
            for (OnWheelChangedListener listener : mChangingListeners) {
                listener.onChanged(this, old, mCurrentItem);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) mPaint.measureText("0000") * 2, widthMeasureSpec),
                resolveSize(mRowHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int middleTop = (height - mRowHeight) / 2;
        if (mWheelBackground != null) {
            mWheelBackground.setBounds(0, 0, width, height);
            mWheelBackground.draw(canvas);
        }
        if (mViewAdapter != null) {
            for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
                int index = mCurrentItem + i;
                if (index < 0 || index >= mViewAdapter.getItemsCount()) {
                    continue;
                }
                mPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
                mPaint.setTypeface(i == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                float baseline = middleTop + i * mRowHeight + (mRowHeight - mPaint.ascent() - mPaint.descent()) / 2;
                canvas.drawText(mViewAdapter.getItemText(index), width / 2f, baseline, mPaint);
            }
        }
        if (mTopShadow != null) {
            mTopShadow.setBounds(0, 0, width, middleTop);
            mTopShadow.draw(canvas);
            mBottomShadow.setBounds(0, middleTop + mRowHeight, width, height);
            mBottomShadow.draw(canvas);
        }
        if (mWheelForeground != null) {
            mWheelForeground.setBounds(0, middleTop, width, middleTop + mRowHeight);
            mWheelForeground.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mDownY = event.getY();
            mLastY = mDownY;
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        case MotionEvent.ACTION_MOVE:
            // Dragging down brings the previous items into the middle.
            int rows = (int) ((event.getY() - mLastY) / mRowHeight);
            if (rows != 0) {
                mLastY += rows * mRowHeight;
                setCurrentItem(mCurrentItem - rows);
            }
            return true;
        // Unlike the library's WheelView, a release after a drag starts no fling or settling
        // scroll. The wheel stays on the item that the whole rows already dragged reached.
        case MotionEvent.ACTION_UP:
            if (Math.abs(event.getY() - mDownY) < mTouchSlop) {
                int middleTop = (getHeight() - mRowHeight) / 2;
                if (event.getY() < middleTop) {
                    setCurrentItem(mCurrentItem - 1);
                } else if (event.getY() > middleTop + mRowHeight) {
                    setCurrentItem(mCurrentItem + 1);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
