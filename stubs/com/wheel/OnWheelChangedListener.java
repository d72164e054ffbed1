// Stand-in for the com.wheel (android-wheel) library, not the real library: only what the app calls.
package com.wheel;

/** Told each time the current item of a wheel changes (by touch or by setCurrentItem). */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
