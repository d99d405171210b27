package kankan.wheel.widget;

/**
 * Small replacement for the android-wheel library's OnWheelChangedListener, written from its
 * callers (TimerActivity, TimerOffActivity): told whenever the wheel's current item changes.
 */
public interface OnWheelChangedListener {

    /**
     * Called when the current item of the wheel changes.
     *
     * @param wheel the wheel whose item changed
     * @param oldValue the previous current item index
     * @param newValue the new current item index
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
