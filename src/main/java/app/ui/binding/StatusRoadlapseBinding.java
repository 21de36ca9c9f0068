/*
 * Gathers the roadlapse status screen's views: the battery, mode and distance texts, a timer
 * container with its heading, a progress bar, an info list, the sensitivity field and the nested
 * bottom bar binding. All fields are final and set once by the public constructor, which does no
 * lookup. The caller must find the views and obtain statusBottom from StatusBottomBinding.bind,
 * the only way to create one.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.telvotro.mobile.utils.SensitivityBarAnimationHelper;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Hand-written equivalent of the view binding generated for activity_status_roadlapse.xml. */
public final class StatusRoadlapseBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView batteryLevelTextView;
    /**
     * timerContainer is a LinearLayout, so any views added to it are stacked along its
     * orientation. The binding itself adds none.
     */
    @NonNull public final LinearLayout timerContainer;
    /**
     * progressBar is a platform ProgressBar, so a progress value set outside its min and max range
     * is clamped to that range by the widget.
     */
    @NonNull public final ProgressBar progressBar;
    @NonNull public final RecyclerView infoRecycler;
    @NonNull public final SensitivityBarAnimationHelper sensitivityBar;
    @NonNull public final StatusBottomBinding statusBottom;
    @NonNull public final TextView distanceText;
    @NonNull public final TextView infoTimeHeading;
    @NonNull public final TextView textViewStatusModeName;
    @NonNull public final TextView textViewStatusModeSituation;

    public StatusRoadlapseBinding(@NonNull LinearLayout rootView, @NonNull TextView batteryLevelTextView, @NonNull LinearLayout timerContainer, @NonNull ProgressBar progressBar, @NonNull RecyclerView infoRecycler, @NonNull SensitivityBarAnimationHelper sensitivityBar, @NonNull StatusBottomBinding statusBottom, @NonNull TextView distanceText, @NonNull TextView infoTimeHeading, @NonNull TextView textViewStatusModeName, @NonNull TextView textViewStatusModeSituation) {
        this.rootView = rootView;
        this.batteryLevelTextView = batteryLevelTextView;
        this.timerContainer = timerContainer;
        this.progressBar = progressBar;
        this.infoRecycler = infoRecycler;
        this.sensitivityBar = sensitivityBar;
        this.statusBottom = statusBottom;
        this.distanceText = distanceText;
        this.infoTimeHeading = infoTimeHeading;
        this.textViewStatusModeName = textViewStatusModeName;
        this.textViewStatusModeSituation = textViewStatusModeSituation;
    }

    @Override @NonNull
    public LinearLayout getRoot() { return rootView; }
}
