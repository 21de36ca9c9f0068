/*
 * Inflates the debug-data activity layout and gathers its menu include, text view and button.
 * inflate is the only factory: it inflates with no parent, looks up three ids in order, and wraps
 * the menu view in a LayoutMenuBinding before building the instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvotro.mobile.R;

/** View binding for activity_debug_data (DebugDataActivity): the debug text and the send button. */
public final class DebugDataBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final LayoutMenuBinding menuBinding;
    public final TextView titleView;
    public final Button sendButton;

    private DebugDataBinding(LinearLayout rootLayout, LayoutMenuBinding menuBinding, TextView titleView, Button sendButton) {
        this.rootLayout = rootLayout;
        this.menuBinding = menuBinding;
        this.titleView = titleView;
        this.sendButton = sendButton;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    public static DebugDataBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the returned root is attached to nothing and the caller has
        // to place it.
        View root = inflater.inflate(R.layout.activity_debug_data, null, false);
        int id = R.id.menu;
        View menuView = ViewBindings.findChildViewById(root, id);
        if (menuView != null) {
            id = R.id.debugDataText;
            TextView titleView = ViewBindings.findChildViewById(root, id);
            if (titleView != null) {
                id = R.id.debugDataSendButton;
                Button sendButton = ViewBindings.findChildViewById(root, id);
                if (sendButton != null) {
                    // The menu view found above is handed to LayoutMenuBinding.bind, and the root
                    // is cast to LinearLayout, which must match the layout's top element.
                    return new DebugDataBinding((LinearLayout) root, LayoutMenuBinding.bind(menuView), titleView, sendButton);
                }
            }
        }
        // Reached when any lookup returned null, with id holding the failed one; for example, it
        // is R.id.debugDataSendButton when only the button is missing.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
