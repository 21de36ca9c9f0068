/*
 * Makes the action bar button on the menu screen visible when a condition holds, chosen by
 * actionId. Case 0 needs the device to be disconnected, and any other value needs
 * WifiConnector.checker.check() to return true. No branch hides the button, so these runnables can
 * only turn it on.
 */
package app.callbacks;

import app.device3.WifiConnector;
import app.ui.binding.MenuActivityBinding;

import com.google.android.material.button.MaterialButton;
import com.telvotro.mobile.ui.activity.MenuActivity;

// Shows the action bar button of the menu screen when its condition holds; actionId selects the condition.
public final class MenuButtonRunnable implements Runnable {
    public final int actionId;
    public final MenuActivity activity;

    public MenuButtonRunnable(MenuActivity menuActivity, int actionId) {
        this.actionId = actionId;
        this.activity = menuActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int actionId = this.actionId;
        MenuActivity menuActivity = this.activity;
        switch (actionId) {
            case 0:
                int initialFlag = MenuActivity.INITIAL_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuActivity, "this$0");
                // requireDevice() is called without a null check, so a device must be available
                // when this runs.
                if (!menuActivity.requireDevice().isConnected()) {
                    ((MaterialButton) ((MenuActivityBinding) menuActivity.getBinding()).actionBar.button).setVisibility(0);
                    return;
                }
                return;
            default:
                int initialFlag2 = MenuActivity.INITIAL_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuActivity, "this$0");
                // The button is left unchanged when the check returns false, so an already visible
                // button stays visible.
                if (WifiConnector.checker.check()) {
                    ((MaterialButton) ((MenuActivityBinding) menuActivity.getBinding()).actionBar.button).setVisibility(0);
                    return;
                }
                return;
        }
    }
}
