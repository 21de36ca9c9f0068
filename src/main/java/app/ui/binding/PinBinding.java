/*
 * Binds the PIN screen's title, input field and submit button under a LinearLayout root. Either
 * inflate overload ends in bind, which finds the three ids in order and returns a binding only
 * when all exist, throwing otherwise.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvotro.mobile.R;

/** View binding of activity_pin (enter or set the device PIN). */
public final class PinBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView pinTitleText;
    @NonNull public final EditText pinInput;
    @NonNull public final Button pinSubmitButton;

    private PinBinding(@NonNull LinearLayout rootView, @NonNull TextView pinTitleText, @NonNull EditText pinInput,
            @NonNull Button pinSubmitButton) {
        this.rootView = rootView;
        this.pinTitleText = pinTitleText;
        this.pinInput = pinInput;
        this.pinSubmitButton = pinSubmitButton;
    }

    @Override @NonNull
    public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static PinBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_pin, parent, false);
        // attachToParent requires a non-null parent, since addView is called on it directly.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static PinBinding bind(@NonNull View rootView) {
        // The local names title, input and submit differ from the field names, but the constructor
        // maps them to pinTitleText, pinInput and pinSubmitButton in that order.
        int id = R.id.pinTitleText;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = R.id.pinInput;
            EditText input = ViewBindings.findChildViewById(rootView, id);
            if (input != null) {
                id = R.id.pinSubmitButton;
                Button submit = ViewBindings.findChildViewById(rootView, id);
                if (submit != null) {
                    return new PinBinding((LinearLayout) rootView, title, input, submit);
                }
            }
        }
        // If pinInput is missing, the title check passes, id is R.id.pinInput, and the message
        // names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
