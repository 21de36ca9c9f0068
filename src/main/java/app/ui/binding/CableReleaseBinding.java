/*
 * Plain holder of the cable release screen's views. Unlike the scan result binding it has no
 * inflate or bind, so its public constructor is the only way to make one, and the caller must pass
 * every view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

/** View binding of fragment_cable_release.xml (the views are looked up by CableReleaseModActivity). */
public final class CableReleaseBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageButton buttonAutoFocus;
    @NonNull public final CircularProgressBar circularProgressBar;
    @NonNull public final ImageButton imageViewButtonCableRelease;
    /**
     * The progress overlay is a nested binding rather than a single view.
     */
    @NonNull public final PresetListBinding progressLayoutCable;
    @NonNull public final TextView textViewAutoFocus;
    @NonNull public final ImageView thumbnailImageView;

    /**
     * Nothing is checked here; NonNull marks what callers must pass, not a runtime test.
     */
    public CableReleaseBinding(@NonNull LinearLayout rootView, @NonNull ImageButton buttonAutoFocus,
            @NonNull CircularProgressBar circularProgressBar, @NonNull ImageButton imageViewButtonCableRelease,
            @NonNull PresetListBinding progressLayoutCable, @NonNull TextView textViewAutoFocus,
            @NonNull ImageView thumbnailImageView) {
        this.rootView = rootView;
        this.buttonAutoFocus = buttonAutoFocus;
        this.circularProgressBar = circularProgressBar;
        this.imageViewButtonCableRelease = imageViewButtonCableRelease;
        this.progressLayoutCable = progressLayoutCable;
        this.textViewAutoFocus = textViewAutoFocus;
        this.thumbnailImageView = thumbnailImageView;
    }

    /**
     * Returns the LinearLayout passed in, typed as LinearLayout rather than View.
     */
    @Override @NonNull
    public LinearLayout getRoot() { return rootView; }
}
