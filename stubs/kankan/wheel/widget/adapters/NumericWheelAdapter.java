// Stand-in for the kankan wheel library's NumericWheelAdapter (kankan.wheel.widget.adapters), which
// is not served by any Maven repository. A small replacement written from this app's callers
// (SelectDateDialog): the numbers from min to max.
package kankan.wheel.widget.adapters;

import android.content.Context;

public class NumericWheelAdapter {

    private int mMinValue;
    private int mMaxValue;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        mMinValue = minValue;
        mMaxValue = maxValue;
    }

    public int getItemsCount() {
        return mMaxValue - mMinValue + 1;
    }

    public String getItemText(int index) {
        return Integer.toString(mMinValue + index);
    }
}
