/*
 * One observer class serves three data streams for SplashMenuActivity; observerType, fixed at
 * construction, decides how each emitted value is cast and handled. Type 0 sends a byte bulk to
 * every device, type 1 hides the start button for a given number of milliseconds, and any other
 * type passes a Boolean to the loyalty helper for the gift icon. Emitting a value of the wrong
 * type for the configured observer throws ClassCastException.
 */
package splash;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import app.ui.binding.SplashMenuBinding;

import app.device2.BaseDevice;

import app.loyalty.LoyaltyHelper;

import com.telvotro.mobile.R;
import com.telvotro.mobile.Telvotro;
import com.telvotro.mobile.splash.SplashMenuActivity;

import java.util.ArrayList;

public final class SplashMenuObserver implements Observer {
    public final int observerType;
    public final SplashMenuActivity menuActivity;

    public SplashMenuObserver(SplashMenuActivity splashMenuActivity, int observerType) {
        this.observerType = observerType;
        this.menuActivity = splashMenuActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // Every value other than 0 and 1, such as 2 or -1, falls through to the default branch.
        switch (observerType) {
            case 0: {
                SplashMenuActivity activity = this.menuActivity;
                ArrayList byteBulk = (ArrayList) obj;
                for (BaseDevice device : Telvotro.Instance.getDevices()) {
                    // Devices at firmware 103 or above only update the status text and get no
                    // delayed follow-up. Older devices get a PollRunnable 100 ms after
                    // sending.
                    if (device.protocolVersion >= 103) {
                        ((SplashMenuBinding) activity.getBinding()).textViewCommandStatus.setText(activity.getString(R.string.sending));
                        // The status text is set once per qualifying device, so with several such
                        // devices it is written repeatedly with the same string.
                        device.sendByteBulk(byteBulk);
                        continue;
                    }
                    device.sendByteBulk(byteBulk);
                    // A fresh Handler per device is given to its PollRunnable along with the
                    // device.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new PollRunnable(device, handler), 100L);
                }
                return;
            }
            case 1: {
                SplashMenuActivity activity = this.menuActivity;
                Long totalTime = (Long) obj;
                ((SplashMenuBinding) activity.getBinding()).buttonStart.setVisibility(View.GONE);
                Handler handler = new Handler(Looper.getMainLooper());
                // The start button is hidden while the programme runs and shown again totalTime ms
                // later on the main thread.
                Runnable runnable = () -> ((SplashMenuBinding) activity.getBinding()).buttonStart.setVisibility(View.VISIBLE);
                // A null value would throw NullPointerException at longValue, after the button is
                // already hidden, leaving it hidden.
                handler.postDelayed(runnable, totalTime.longValue());
                return;
            }
            default: {
                SplashMenuActivity activity = this.menuActivity;
                Boolean show = (Boolean) obj;
                // The helper receives the activity, its gift ImageView and the Boolean exactly as
                // emitted, including null.
                LoyaltyHelper loyaltyHelper = activity.getDropScoreHandler();
                ImageView giftImageView = ((SplashMenuBinding) activity.getBinding()).menu.giftImage;
                loyaltyHelper.handleGiftIcon(activity, giftImageView, show);
                return;
            }
        }
    }
}
