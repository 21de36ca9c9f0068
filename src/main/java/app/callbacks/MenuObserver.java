/*
 * Reacts to three live data streams of the menu screen, chosen by actionId. Case 0 keeps the
 * newest position, and any other value passes the gift flag to the loyalty helper. Case 1 handles
 * a GPS result: it always schedules the three delayed GpsDialogRunnable checks, and on success
 * updates the GPS icon and sets MenuActivity flags. Those flags are what the delayed runnables
 * read, so a success stops their dialogs from appearing later.
 */
package app.callbacks;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import gps.GpsViewModel;
import app.loyalty.LoyaltyHelper;
import app.ui.binding.MenuActivityBinding;
import com.telvotro.mobile.R;
import com.telvotro.mobile.ui.activity.MenuActivity;

// Observer for the menu screen; actionId selects which live data it handles.
public final class MenuObserver implements Observer<Object> {
    /**
     * Values other than 0 and 1 all fall through to the gift icon branch.
     */
    public final int actionId;
    public final MenuActivity activity;

    /**
     * actionId picks the branch in onChanged: 0 stores the location, 1 handles the GPS result, any other
     * value the gift icon.
     */
    public MenuObserver(MenuActivity menuActivity, int actionId) {
        this.actionId = actionId;
        this.activity = menuActivity;
    }

    @Override
    public final void onChanged(Object data) {
        int actionId = this.actionId;
        MenuActivity menuActivity = this.activity;
        switch (actionId) {
            case 0:
                kotlin.Pair pair = (kotlin.Pair) data;
                int initialFlag = MenuActivity.INITIAL_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuActivity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pair, "position");
                // Each emission replaces the stored pair; older positions are not kept.
                menuActivity.lastLocation = pair;
                return;
            case 1:
                Boolean bool = (Boolean) data;
                int initialFlag2 = MenuActivity.INITIAL_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuActivity, "this$0");
                // All three runnables are posted for every emission, even on success; they then do
                // nothing because they check the captured value.
                menuActivity.handler.postDelayed(new GpsDialogRunnable(bool, menuActivity, 0), 30000L);
                menuActivity.handler.postDelayed(new GpsDialogRunnable(bool, menuActivity, 1), 30000L);
                // This check runs 60000 ms after the first two, giving GPS a longer wait before
                // the warning about other sources.
                menuActivity.handler.postDelayed(new GpsDialogRunnable(bool, menuActivity, 2), 90000L);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bool, "received");
                if (bool.booleanValue()) {
                    menuActivity.hideProgress();
                    // showDefaultMenu true and showingDialog false turn off dialogs 0 and 1 for
                    // runnables posted by later failed results too.
                    menuActivity.showDefaultMenu = true;
                    menuActivity.showingDialog = false;
                    menuActivity.pendingRestart = true;
                    ((MenuActivityBinding) menuActivity.getBinding()).menu.gpsImageView.setImageResource(R.drawable.gps_green);
                    GpsViewModel menuViewModel = menuActivity.getMenuViewModel();
                    RelativeLayout relativeLayout = ((MenuActivityBinding) menuActivity.getBinding()).menu.gpsMenuLayout;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(relativeLayout, "binding.menu.gpsMenuLayout");
                    // The icon is set green first, and then the layout is handed to the view model
                    // with true for the received state.
                    menuViewModel.handleGpsIcon(relativeLayout, true);
                    return;
                }
                return;
            default:
                Boolean bool2 = (Boolean) data;
                int initialFlag3 = MenuActivity.INITIAL_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuActivity, "this$0");
                // gpsHelper holds the LoyaltyHelper; getValue() is cast straight to that type.
                LoyaltyHelper value = (LoyaltyHelper) menuActivity.gpsHelper.getValue();
                ImageView imageView = ((MenuActivityBinding) menuActivity.getBinding()).menu.giftImageView;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "binding.menu.giftImageView");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bool2, "show");
                // The helper decides how the icon looks from the unboxed flag, so show must be
                // non-null.
                value.bindGiftIcon(menuActivity, imageView, bool2.booleanValue());
                return;
        }
    }
}
