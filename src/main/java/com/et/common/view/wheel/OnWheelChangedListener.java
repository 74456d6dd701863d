package com.et.common.view.wheel;

public interface OnWheelChangedListener {
    /** The current item of the wheel changed from oldValue to newValue (indexes). */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
