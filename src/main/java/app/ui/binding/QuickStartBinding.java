/*
 * Holds the quick-start layout's views so callers can reach the device image, the device name and
 * the loyalty button without looking them up again. Both inflate overloads lead into bind. bind
 * finds each child by ID and wraps the root, cast to LinearLayout, together with the three views.
 * The lookups run in a fixed order and stop at the first absent view, whose resource name goes
 * into the thrown exception. The fields are final and set once in the private constructor, so a
 * binding never changes after bind returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvotro.mobile.R;

/** View binding of activity_quick_start (the single device found). */
public final class QuickStartBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageView quickStartDeviceImage;
    @NonNull public final TextView quickStartDeviceName;
    @NonNull public final Button loyaltyButton;

    private QuickStartBinding(@NonNull LinearLayout rootView, @NonNull ImageView quickStartDeviceImage,
            @NonNull TextView quickStartDeviceName, @NonNull Button loyaltyButton) {
        this.rootView = rootView;
        this.quickStartDeviceImage = quickStartDeviceImage;
        this.quickStartDeviceName = quickStartDeviceName;
        this.loyaltyButton = loyaltyButton;
    }

    @Override @NonNull
    public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static QuickStartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuickStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always passed as false here, even when the caller asks to attach.
        // Passing parent still lets the inflater build the root's layout params for that
        // container, and the next line then adds the view by hand.
        View root = inflater.inflate(R.layout.activity_quick_start, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static QuickStartBinding bind(@NonNull View rootView) {
        // id always holds the ID being searched, so when a lookup fails, the message after the
        // if-chain names that view. For example, if image and name are found but the button is
        // absent, id stays R.id.loyaltyButton.
        int id = R.id.quickStartDeviceImage;
        ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            id = R.id.quickStartDeviceName;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name != null) {
                id = R.id.loyaltyButton;
                Button loyalty = ViewBindings.findChildViewById(rootView, id);
                if (loyalty != null) {
                    return new QuickStartBinding((LinearLayout) rootView, image, name, loyalty);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
