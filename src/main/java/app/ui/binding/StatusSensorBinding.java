/*
 * Keeps the sensor status screen's views with its RelativeLayout root: the battery and mode texts,
 * a heading list, the sensitivity bar, a fragment container and the nested bottom bar binding. The
 * constructor is a plain assignment by position. Each view must come from the same inflated tree,
 * and statusBottom must come from StatusBottomBinding.bind.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.telvotro.mobile.views.TelvotroSensitivityBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Hand-written equivalent of the view binding generated for activity_status_sensor.xml. */
public final class StatusSensorBinding implements ViewBinding {
    @NonNull private final RelativeLayout rootView;
    @NonNull public final TextView batteryLevelTextView;
    /**
     * fragmentContainer is a slot for a fragment placed by its ID. The binding keeps only the
     * container, not any fragment inside it.
     */
    @NonNull public final FrameLayout fragmentContainer;
    @NonNull public final RecyclerView recyclerViewStatusHeading;
    @NonNull public final TelvotroSensitivityBar sensitivityBar;
    @NonNull public final StatusBottomBinding statusBottom;
    /**
     * textViewStatusModeName and textViewStatusModeSituation are neighbouring TextView parameters,
     * so swapping them at the call site compiles and shows each text in the other's place.
     */
    @NonNull public final TextView textViewStatusModeName;
    @NonNull public final TextView textViewStatusModeSituation;

    public StatusSensorBinding(@NonNull RelativeLayout rootView, @NonNull TextView batteryLevelTextView, @NonNull FrameLayout fragmentContainer, @NonNull RecyclerView recyclerViewStatusHeading, @NonNull TelvotroSensitivityBar sensitivityBar, @NonNull StatusBottomBinding statusBottom, @NonNull TextView textViewStatusModeName, @NonNull TextView textViewStatusModeSituation) {
        this.rootView = rootView;
        this.batteryLevelTextView = batteryLevelTextView;
        this.fragmentContainer = fragmentContainer;
        this.recyclerViewStatusHeading = recyclerViewStatusHeading;
        this.sensitivityBar = sensitivityBar;
        this.statusBottom = statusBottom;
        this.textViewStatusModeName = textViewStatusModeName;
        this.textViewStatusModeSituation = textViewStatusModeSituation;
    }

    @Override @NonNull
    public RelativeLayout getRoot() { return rootView; }
}
