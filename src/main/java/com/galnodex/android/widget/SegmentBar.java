package com.galnodex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnodex.android.R;

/**
 * A row of segments declared as child views in XML. Each child is a TextView with a label, and its
 * position is the segment index. Exactly one segment is selected: it gets setSelected(true) and the
 * orange text colour, the others are unselected and dark gray.
 */
public class SegmentBar extends LinearLayout {

    private OnTabSelectionChanged mTabSelectionListener;

    public SegmentBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(new SegmentOnClickListener(i));
        }
        // The first segment shows as selected until a caller or a click picks another one. The
        // listener is not called here, it is not set yet.
        selectSegment(0);
    }

    public void setTabSelectionListener(OnTabSelectionChanged listener) {
        mTabSelectionListener = listener;
    }

    /**
     * Selects the segment at index and notifies the listener, like a click does. An index
     * outside the children is ignored.
     */
    public void setCurrentTab(int index) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        selectSegment(index);
        if (mTabSelectionListener != null) {
            mTabSelectionListener.onTabSelectionChanged(index);
        }
    }

    private void selectSegment(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean selected = (i == index);
            child.setSelected(selected);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(getResources().getColor(
                        selected ? R.color.orange : R.color.dark_gray));
            }
        }
    }

    private class SegmentOnClickListener implements View.OnClickListener {
        private int mIndex;

        public SegmentOnClickListener(int index) {
            mIndex = index;
        }

        @Override
        public void onClick(View v) {
            setCurrentTab(mIndex);
        }
    }

    public interface OnTabSelectionChanged {
        void onTabSelectionChanged(int index);
    }
}
