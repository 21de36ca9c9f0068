/*
 * Holds typed references to the scan result layout's views. inflate creates the layout and hands
 * it to bind, which finds each required child by id and builds the binding, throwing when one is
 * missing. The root must be a RelativeLayout, since bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvotro.mobile.R;

/** View binding of activity_scan_result (the list of found devices). */
public final class ActivityScanResultBinding implements ViewBinding {
    @NonNull private final RelativeLayout rootView;
    @NonNull public final RecyclerView recyclerViewScannedDevices;
    @NonNull public final ProgressBar progressBarSearch;
    @NonNull public final ImageButton imageButtonOK;

    /**
     * The constructor is private, so instances come only from bind and every field is set.
     */
    private ActivityScanResultBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView recyclerViewScannedDevices,
            @NonNull ProgressBar progressBarSearch, @NonNull ImageButton imageButtonOK) {
        this.rootView = rootView;
        this.recyclerViewScannedDevices = recyclerViewScannedDevices;
        this.progressBarSearch = progressBarSearch;
        this.imageButtonOK = imageButtonOK;
    }

    @Override @NonNull
    public RelativeLayout getRoot() { return rootView; }

    @NonNull
    public static ActivityScanResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScanResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and then attaches by hand, so the root passed to bind is the
        // layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.activity_scan_result, parent, false);
        // attachToParent true needs a non-null parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityScanResultBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so after a failed lookup it names the missing
        // view. If progressBarSearch is absent, the message ends with its resource name.
        int id = R.id.recyclerViewScannedDevices;
        RecyclerView list = ViewBindings.findChildViewById(rootView, id);
        if (list != null) {
            id = R.id.progressBarSearch;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress != null) {
                id = R.id.imageButtonOK;
                ImageButton ok = ViewBindings.findChildViewById(rootView, id);
                if (ok != null) {
                    return new ActivityScanResultBinding((RelativeLayout) rootView, list, progress, ok);
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
