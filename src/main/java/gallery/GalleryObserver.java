/*
 * Reacts to observed values for GalleryActivity, handling one value per instance as chosen by the
 * constructor's index. Incoming values restyle the screen's buttons, feed the bottom sheet or the
 * gallery view model, store the default location, or schedule GPS timeout checks. The last case
 * works together with GalleryDelayedTask. It posts three delayed tasks carrying the received flag,
 * and when the flag is true it sets the activity's GPS flags so that pending checks stay quiet.
 */
package gallery;

import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import app.backup.BackupHelper;
import app.base.BaseActivity;
import app.ui.binding.PropertiesBinding;
import com.telvotro.mobile.R;
import com.telvotro.mobile.flex.gallery.GalleryActivity;
import gps.GpsViewModel;
import app.photo.GalleryPhotosViewModel;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class GalleryObserver implements Observer {
    /**
     * 0 is the select mode flag, 1 the sheet item list, 2 the camera source flag, 3 the photo
     * list, 4 the location pair, and any other value the GPS received flag.
     */
    public final int caseIndex;
    public final GalleryActivity activity;

    // caseIndex selects which observed value of the gallery screen this instance handles
    @Override
    public final void onChanged(Object obj) {
        switch (this.caseIndex) {
            case 0:
                GalleryActivity activity = this.activity;
                Boolean selectIsActive = (Boolean) obj;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                BackupHelper sheetLayoutManager = activity.getBottomSheet();
                Intrinsics.checkNotNullExpressionValue(selectIsActive, "selectIsActive");
                // The expanded state is set before updateSheetState, so the refresh sees the new
                // value.
                sheetLayoutManager.setExpanded(selectIsActive);
                sheetLayoutManager.updateSheetState();
                // While selection is active, thirdButton gets a white tint and black text; when
                // inactive it reverts to charcoalGreySecond with white text.
                if (selectIsActive) {
                    ((PropertiesBinding) activity.getBinding()).thirdButton.setBackgroundTintList(ContextCompat.getColorStateList(activity, R.color.white));
                    ((PropertiesBinding) activity.getBinding()).thirdButton.setTextColor(ContextCompat.getColor(activity, R.color.black));
                    return;
                }
                ((PropertiesBinding) activity.getBinding()).thirdButton.setBackgroundTintList(ContextCompat.getColorStateList(activity, R.color.charcoalGreySecond));
                ((PropertiesBinding) activity.getBinding()).thirdButton.setTextColor(ContextCompat.getColor(activity, R.color.white));
                return;
            case 1:
                GalleryActivity activity2 = this.activity;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                BackupHelper sheetLayoutManager2 = activity2.getBottomSheet();
                // A null list fails here with a NullPointerException before it reaches the sheet.
                Intrinsics.checkNotNull(list);
                sheetLayoutManager2.setItems(list);
                return;
            case 2:
                // This branch needs only BaseActivity members: getBinding and the context used for
                // colour lookups.
                BaseActivity activity3 = this.activity;
                Boolean cameraSourceSelected = (Boolean) obj;
                Intrinsics.checkNotNullParameter(activity3, "this$0");
                Intrinsics.checkNotNullExpressionValue(cameraSourceSelected, "cameraSourceSelected");
                // Exactly one of firstButton and secondButton is white with black text at a time:
                // true highlights the first button, false the second.
                if (cameraSourceSelected.booleanValue()) {
                    ((PropertiesBinding) activity3.getBinding()).firstButton.setBackgroundTintList(ContextCompat.getColorStateList(activity3, R.color.white));
                    ((PropertiesBinding) activity3.getBinding()).firstButton.setTextColor(ContextCompat.getColor(activity3, R.color.black));
                    ((PropertiesBinding) activity3.getBinding()).secondButton.setBackgroundTintList(ContextCompat.getColorStateList(activity3, R.color.charcoalGreySecond));
                    ((PropertiesBinding) activity3.getBinding()).secondButton.setTextColor(ContextCompat.getColor(activity3, R.color.white));
                    return;
                }
                ((PropertiesBinding) activity3.getBinding()).firstButton.setBackgroundTintList(ContextCompat.getColorStateList(activity3, R.color.charcoalGreySecond));
                ((PropertiesBinding) activity3.getBinding()).firstButton.setTextColor(ContextCompat.getColor(activity3, R.color.white));
                ((PropertiesBinding) activity3.getBinding()).secondButton.setBackgroundTintList(ContextCompat.getColorStateList(activity3, R.color.white));
                ((PropertiesBinding) activity3.getBinding()).secondButton.setTextColor(ContextCompat.getColor(activity3, R.color.black));
                return;
            case 3:
                GalleryActivity activity4 = this.activity;
                List list2 = (List) obj;
                Intrinsics.checkNotNullParameter(activity4, "this$0");
                GalleryPhotosViewModel galleryViewModel = activity4.getGalleryViewModel();
                Intrinsics.checkNotNullExpressionValue(list2, "it");
                // Photos go to the gallery view model, not to the bottom sheet that case 1 feeds.
                galleryViewModel.setPhotos(list2);
                return;
            case 4:
                GalleryActivity activity5 = this.activity;
                Pair position = (Pair) obj;
                Intrinsics.checkNotNullParameter(activity5, "this$0");
                Intrinsics.checkNotNullExpressionValue(position, "position");
                // Stored directly in the activity field; a null pair fails the check above first.
                activity5.defaultLocation = position;
                return;
            default:
                GalleryActivity activity6 = this.activity;
                Boolean received = (Boolean) obj;
                Intrinsics.checkNotNullParameter(activity6, "this$0");
                // Every emission posts three more tasks, two after 30000 ms and one after 90000
                // ms. Nothing here removes earlier ones, so checks from several emissions can
                // overlap.
                activity6.mainHandler.postDelayed(new GalleryDelayedTask(received, activity6, 0), 30000L);
                activity6.mainHandler.postDelayed(new GalleryDelayedTask(received, activity6, 1), 30000L);
                activity6.mainHandler.postDelayed(new GalleryDelayedTask(received, activity6, 2), 90000L);
                Intrinsics.checkNotNullExpressionValue(received, "received");
                // A captured true makes every task posted above a no-op. Setting waitingForGps and
                // clearing taggingEnabled also silences the dialogs of tasks posted by an
                // earlier false.
                if (received.booleanValue()) {
                    // hideProgress runs first, so the progress indicator closes as soon as a true
                    // result arrives.
                    activity6.hideProgress();
                    activity6.waitingForGps = true;
                    activity6.taggingEnabled = false;
                    activity6.pendingRefresh = true;
                    ((PropertiesBinding) activity6.getBinding()).menuBinding.gpsIcon.setImageResource(R.drawable.gps_green);
                    GpsViewModel gpsViewModel = activity6.getGpsViewModel();
                    RelativeLayout relativeLayout = ((PropertiesBinding) activity6.getBinding()).menuBinding.gpsMenuLayout;
                    Intrinsics.checkNotNullExpressionValue(relativeLayout, "binding.menu.gpsMenuLayout");
                    gpsViewModel.handleGpsIcon(relativeLayout, true);
                    return;
                }
                return;
        }
    }

    public GalleryObserver(GalleryActivity galleryActivity, int i) {
        this.caseIndex = i;
        this.activity = galleryActivity;
    }
}
