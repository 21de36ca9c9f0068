/*
 * Looks up the firmware update screen's views once and keeps them in final fields. inflate builds
 * the layout and passes its root to bind. bind fetches the six views in a fixed order, nesting
 * each lookup inside the previous one's success. It either returns a complete binding or throws an
 * exception naming the first missing ID, so a binding it returns holds no null view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.telvotro.mobile.R;

/** View binding for activity_check_firmware_update.xml (UpdateFirmwareActivity). */
public final class ActivityCheckFirmwareUpdateBinding implements ViewBinding {
    /**
     * getRoot returns this view. bind casts the layout root to LinearLayout, so a root of another
     * type fails there with ClassCastException.
     */
    @NonNull private final LinearLayout rootView;
    @NonNull public final ViewPager viewPagerFirmwareUpgrade;
    @NonNull public final TabLayout tabLayoutTutorial;
    @NonNull public final Button buttonStartFirmwareUpgrade;
    @NonNull public final LinearLayout linearLayoutProgressArea;
    @NonNull public final ProgressBar progressBarFirmwareUpdate;
    @NonNull public final TextView textViewStatus;

    private ActivityCheckFirmwareUpdateBinding(@NonNull LinearLayout rootView, @NonNull ViewPager viewPagerFirmwareUpgrade,
            @NonNull TabLayout tabLayoutTutorial, @NonNull Button buttonStartFirmwareUpgrade,
            @NonNull LinearLayout linearLayoutProgressArea, @NonNull ProgressBar progressBarFirmwareUpdate,
            @NonNull TextView textViewStatus) {
        this.rootView = rootView;
        this.viewPagerFirmwareUpgrade = viewPagerFirmwareUpgrade;
        this.tabLayoutTutorial = tabLayoutTutorial;
        this.buttonStartFirmwareUpgrade = buttonStartFirmwareUpgrade;
        this.linearLayoutProgressArea = linearLayoutProgressArea;
        this.progressBarFirmwareUpdate = progressBarFirmwareUpdate;
        this.textViewStatus = textViewStatus;
    }

    @Override @NonNull
    public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static ActivityCheckFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCheckFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here; the view is attached by hand below, so
        // the returned view is the layout root, not the parent.
        View root = inflater.inflate(R.layout.activity_check_firmware_update, parent, false);
        // A null parent with attachToParent true throws NullPointerException here.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityCheckFirmwareUpdateBinding bind(@NonNull View rootView) {
        // id always holds the ID being tried, so after a failed lookup it names the missing view
        // for the message below.
        int id = R.id.viewPagerFirmwareUpgrade;
        ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
        if (viewPager != null) {
            id = R.id.tabLayoutTutorial;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout != null) {
                id = R.id.buttonStartFirmwareUpgrade;
                Button button = ViewBindings.findChildViewById(rootView, id);
                if (button != null) {
                    id = R.id.linearLayoutProgressArea;
                    LinearLayout progressArea = ViewBindings.findChildViewById(rootView, id);
                    if (progressArea != null) {
                        id = R.id.progressBarFirmwareUpdate;
                        // Searched inside the progress area rather than the whole root, so the bar
                        // and the status text must sit below linearLayoutProgressArea.
                        ProgressBar progressBar = ViewBindings.findChildViewById(progressArea, id);
                        if (progressBar != null) {
                            id = R.id.textViewStatus;
                            TextView status = ViewBindings.findChildViewById(progressArea, id);
                            if (status != null) {
                                return new ActivityCheckFirmwareUpdateBinding((LinearLayout) rootView, viewPager, tabLayout,
                                        button, progressArea, progressBar, status);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric ID into its
        // package:type/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
