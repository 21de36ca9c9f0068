// Stand-in for RangeSeekBar (com.github.Jay-Goo:RangeSeekBar), which no registry serves: told when
// the value of a RangeSeekBar changes and when a touch starts and ends.
package com.jaygoo.widget;

public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
