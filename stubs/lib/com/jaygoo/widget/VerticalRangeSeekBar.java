// Stand-in for RangeSeekBar (com.github.Jay-Goo:RangeSeekBar), which no registry serves: the
// RangeSeekBar laid out bottom (min) to top (max).
package com.jaygoo.widget;

import android.content.Context;
import android.util.AttributeSet;

public class VerticalRangeSeekBar extends RangeSeekBar {
    public VerticalRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, true);
    }
}
