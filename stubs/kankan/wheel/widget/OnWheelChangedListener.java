// Stand-in for the kankan wheel library's OnWheelChangedListener (kankan.wheel.widget), which is not
// served by any Maven repository. A small replacement written from this app's callers
// (SelectDateDialog).
package kankan.wheel.widget;

public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
