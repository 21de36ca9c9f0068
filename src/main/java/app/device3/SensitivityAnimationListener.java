/*
 * Advances a scrolling bar animation on a SensitivityBarAnimationHelper from TimeAnimator ticks.
 * Elapsed time builds up in the helper's lastFrameTime. Once it passes 30, one BarEntry holding
 * currentValue is appended, older entries are repositioned behind the newest, and the helper is
 * invalidated so it redraws.
 */
package app.device3;

import android.animation.TimeAnimator;

import app.codec.MediaHelper;

import com.telvotro.mobile.utils.SensitivityBarAnimationHelper;

public final class SensitivityAnimationListener implements TimeAnimator.TimeListener {
    public final SensitivityBarAnimationHelper helper;

    @Override
    public final void onTimeUpdate(final TimeAnimator animator, final long n, final long n2) {
        final SensitivityBarAnimationHelper helper = this.helper;
        MediaHelper.checkParameterNotNull(helper, "this$0");
        if (helper.isLaidOut()) {
            helper.lastFrameTime += n2;
            final long lastFrameTime = helper.lastFrameTime;
            final long frameTime = 30;
            if (lastFrameTime > frameTime) {
                // The oldest entry is removed before the new one is added, so the list peaks at 51
                // entries.
                if (helper.segments.size() > 50) {
                    helper.segments.remove(0);
                }
                helper.segments.add(new SensitivityBarAnimationHelper.BarEntry(helper.currentValue));
                // Each older entry sits 40 units further along than the next newer one.
                float x = 0.0F;
                for (int i = helper.segments.size() - 1; i >= 0; --i) {
                    if (i == helper.segments.size() - 1) {
                        x = helper.segments.get(i).x;
                    }
                    else {
                        x += 40.0F;
                        helper.segments.get(i).x = x;
                    }
                }
                helper.invalidate();
                // Subtracting 30 instead of zeroing carries the remainder. For example, ticks of
                // 16 and 16 sum to 32, which produces one step and leaves 2 toward the next. At
                // most one entry is added per tick.
                helper.lastFrameTime -= frameTime;
            }
        }
    }

    public SensitivityAnimationListener(final SensitivityBarAnimationHelper helper) {
        this.helper = helper;
    }
}
