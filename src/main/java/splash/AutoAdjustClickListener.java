/*
 * Toggles an automatic adjustment run on each click, using the shared running flag, also handed to
 * the started SplashAutoAdjustTimer, to choose between starting a countdown and stopping it.
 */
package splash;

import android.os.CountDownTimer;
import android.view.View;

import app.ui.binding.SplashAutoAdjustBinding;

import com.telvotro.mobile.splash.SplashAutoAdjustmentActivity;

import kotlin.jvm.internal.Ref;

public final class AutoAdjustClickListener implements View.OnClickListener {
    public final Ref.BooleanRef running;
    public final SplashAutoAdjustmentActivity activity;
    public final String itemType;
    public final SplashItem splashItem;

    public AutoAdjustClickListener(Ref.BooleanRef running, SplashAutoAdjustmentActivity activity, SplashItem splashItem, String itemType) {
        this.running = running;
        this.activity = activity;
        this.splashItem = splashItem;
        this.itemType = itemType;
    }

    @Override
    public final void onClick(View view) {
        if (!running.element) {
            // Start: the item update is pushed first, then a timer is started and kept in the
            // activity so a later click can cancel it. Example: a hint of "5" gives 5 * 1000 + 900
            // = 5900 ms; a non-numeric hint makes Long.parseLong throw before the flag is set.
            activity.applyItemUpdate(splashItem);
            // The input hint holds the duration in seconds; converted to milliseconds with a small margin
            long duration = Long.parseLong(((SplashAutoAdjustBinding) activity.getBinding()).intervalTime.getHint().toString()) * 1000 + 900;
            (activity.countDownTimer = new SplashAutoAdjustTimer(duration, activity, itemType, running, splashItem)).start();
            running.element = true;
        } else {
            // Stop: the timer may be null if none was started; inputs are reset and re-enabled
            // before the flag clears.
            CountDownTimer countDownTimer = activity.countDownTimer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            activity.resetInputs();
            activity.setInputsEnabled(true);
            running.element = false;
        }
    }
}
