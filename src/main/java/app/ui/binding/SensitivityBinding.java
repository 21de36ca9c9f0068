/*
 * View-binding holder for the sensitivity layout, which has a RelativeLayout root, a label
 * TextView and a TelvotroSensitivityBar. inflate creates the layout without attaching it, adds it
 * to the parent if asked, then hands the root to bind. bind finds both children by id and builds
 * the holder, or throws if either child is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.telvotro.mobile.R;

import com.telvotro.mobile.views.TelvotroSensitivityBar;

import androidx.viewbinding.ViewBinding;

public final class SensitivityBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TelvotroSensitivityBar sensitivityBar;

    public SensitivityBinding(@NonNull RelativeLayout relativeLayout, @NonNull TextView textView, @NonNull TelvotroSensitivityBar telvotroSensitivityBar) {
        this.rootLayout = relativeLayout;
        this.labelText = textView;
        this.sensitivityBar = telvotroSensitivityBar;
    }

    // Root view of the layout.
    @NonNull
    @Override
    public View getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static SensitivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root, which is what bind
        // needs, while the parent still supplies the layout params.
        View root = inflater.inflate(R.layout.sensitivity, parent, false);
        // parent must be non-null when attachToParent is true, otherwise addView is called on null
        // and throws NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Looks up labelText first, then sensitivityBar. id always holds the id currently being
     * searched for, so a failure names the first missing view. The root must be a RelativeLayout,
     * or the cast throws.
     */
    @NonNull
    public static SensitivityBinding bind(@NonNull View rootView) {
        int id = R.id.labelText;
        TextView labelText = ViewBindings.findChildViewById(rootView, id);
        if (labelText != null) {
            id = R.id.sensitivityBar;
            TelvotroSensitivityBar sensitivityBar = ViewBindings.findChildViewById(rootView, id);
            if (sensitivityBar != null) {
                return new SensitivityBinding((RelativeLayout) rootView, labelText, sensitivityBar);
            }
        }
        // Example: if labelText is found but sensitivityBar is not, id is R.id.sensitivityBar, and
        // its resource name goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
