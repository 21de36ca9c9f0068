/*
 * Holds the motion status screen's views under a LinearLayout root. These are the battery and mode
 * texts, a photo-count text, a list, the sensitivity bar, a surface view and the nested bottom bar
 * binding. The constructor assigns each argument to the field of the same name with no lookup or
 * check. Because StatusBottomBinding has a private constructor, the caller can only get
 * statusBottom from StatusBottomBinding.bind, and it must find the rest of the views itself.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.telvotro.mobile.views.AutoFitSurfaceView;
import com.telvotro.mobile.views.TelvotroSensitivityBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Hand-written equivalent of the view binding generated for activity_status_motion.xml. */
public final class StatusMotionBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView batteryLevelTextView;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final TelvotroSensitivityBar sensitivityBar;
    @NonNull public final StatusBottomBinding statusBottom;
    /**
     * surfaceViewContainer is a SurfaceView subclass. Its drawing surface exists only between the
     * surface holder's created and destroyed callbacks, so holding this reference does not mean
     * the surface is ready to draw on.
     */
    @NonNull public final AutoFitSurfaceView surfaceViewContainer;
    @NonNull public final TextView textViewStatusModeName;
    @NonNull public final TextView textViewStatusModeSituation;
    @NonNull public final TextView textViewTakingXPhotos;

    public StatusMotionBinding(@NonNull LinearLayout rootView, @NonNull TextView batteryLevelTextView, @NonNull RecyclerView recyclerView, @NonNull TelvotroSensitivityBar sensitivityBar, @NonNull StatusBottomBinding statusBottom, @NonNull AutoFitSurfaceView surfaceViewContainer, @NonNull TextView textViewStatusModeName, @NonNull TextView textViewStatusModeSituation, @NonNull TextView textViewTakingXPhotos) {
        this.rootView = rootView;
        this.batteryLevelTextView = batteryLevelTextView;
        this.recyclerView = recyclerView;
        this.sensitivityBar = sensitivityBar;
        this.statusBottom = statusBottom;
        this.surfaceViewContainer = surfaceViewContainer;
        this.textViewStatusModeName = textViewStatusModeName;
        this.textViewStatusModeSituation = textViewStatusModeSituation;
        this.textViewTakingXPhotos = textViewTakingXPhotos;
    }

    @Override @NonNull
    public LinearLayout getRoot() { return rootView; }
}
