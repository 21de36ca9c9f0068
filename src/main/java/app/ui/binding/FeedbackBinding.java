/*
 * Inflates the feedback activity layout and collects its menu include, heading, message field and
 * send button into final fields. inflate checks four ids in turn. Only when all are present does
 * it bind the menu subtree to a LayoutMenuBinding and build the instance. Otherwise it throws,
 * naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvotro.mobile.R;

/** View binding for activity_feedback (FeedbackActivity): heading, message and send button. */
public final class FeedbackBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final LayoutMenuBinding menuBinding;
    public final TextView headingText;
    public final EditText messageField;
    public final Button sendButton;

    private FeedbackBinding(LinearLayout rootLayout, LayoutMenuBinding menuBinding, TextView headingText, EditText messageField, Button sendButton) {
        this.rootLayout = rootLayout;
        this.menuBinding = menuBinding;
        this.headingText = headingText;
        this.messageField = messageField;
        this.sendButton = sendButton;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    public static FeedbackBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root's layout parameters are not resolved against a container
        // and the view comes back unattached.
        View root = inflater.inflate(R.layout.activity_feedback, null, false);
        // The menu is checked first, so a layout missing both the menu and the heading reports
        // only the menu id.
        int id = R.id.menu;
        View menuView = ViewBindings.findChildViewById(root, id);
        if (menuView != null) {
            id = R.id.feedbackHeadingText;
            TextView headingText = ViewBindings.findChildViewById(root, id);
            if (headingText != null) {
                id = R.id.feedbackMessageField;
                EditText messageField = ViewBindings.findChildViewById(root, id);
                if (messageField != null) {
                    id = R.id.feedbackSendButton;
                    Button sendButton = ViewBindings.findChildViewById(root, id);
                    if (sendButton != null) {
                        // The root must be a LinearLayout for this cast to succeed; the menu
                        // binding is built only after all four lookups pass.
                        return new FeedbackBinding((LinearLayout) root, LayoutMenuBinding.bind(menuView), headingText, messageField, sendButton);
                    }
                }
            }
        }
        // getResourceName is applied to the last id assigned, which is the one whose lookup
        // failed, and the result is wrapped in a NullPointerException.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
