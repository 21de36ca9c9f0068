/*
 * Inflates the general dialog layout and collects its two buttons, edit text, close image,
 * description and heading views into public final fields. inflate creates a detached view tree and
 * checks each required child in turn. It fails with a NullPointerException naming the first child
 * that is absent; otherwise it returns a binding whose getRoot is the inflated LinearLayout, ready
 * to be given to a dialog.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.telvotro.mobile.R;

public final class GeneralDialogBinding implements ViewBinding {
    public final LinearLayout mRoot;
    public final Button mCancelButton;
    public final Button mProcessButton;
    public final EditText mEditText;
    public final ImageView mCloseButton;
    public final TextView mDescriptionText;
    public final TextView mHeadingText;

    /**
     * Stores the views exactly as given, without checks; inflate returns a binding only after
     * every one of them was found.
     */
    public GeneralDialogBinding(LinearLayout root, Button cancelButton, Button processButton, EditText text
            , ImageView imageButton, TextView textViewDialogDescription, TextView textViewDialogHeading) {
        mRoot = root;
        this.mCancelButton = cancelButton;
        this.mProcessButton = processButton;
        this.mEditText = text;
        this.mCloseButton = imageButton;
        this.mDescriptionText = textViewDialogDescription;
        this.mHeadingText = textViewDialogHeading;
    }

    @Override
    public View getRoot() {
        return mRoot;
    }

    public static GeneralDialogBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false gives an unattached root, so the caller decides
        // where it goes; with no parent, layout parameters declared on the root element are not
        // resolved against a container.
        View rootView = inflater.inflate(R.layout.dialog_general, null, false);
        int id;
        // id is set before each lookup, so a break leaves it on the first missing view; for
        // example, if only imageButtonClose is absent, id equals R.id.imageButtonClose when the
        // block exits.
        missingId: {
            id = R.id.buttonDialogCancel;
            Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, R.id.buttonDialogCancel);
            if (cancelButton == null) {
                break missingId;
            }
            id = R.id.buttonDialogProcess;
            Button processButton = (Button) ViewBindings.findChildViewById(rootView, R.id.buttonDialogProcess);
            if (processButton == null) {
                break missingId;
            }
            id = R.id.editTextDialog;
            EditText editText = (EditText) ViewBindings.findChildViewById(rootView, R.id.editTextDialog);
            if (editText == null) {
                break missingId;
            }
            id = R.id.imageButtonClose;
            ImageView imageButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageButtonClose);
            if (imageButton == null) {
                break missingId;
            }
            id = R.id.textViewDialogDescription;
            TextView textViewDialogDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewDialogDescription);
            if (textViewDialogDescription == null) {
                break missingId;
            }
            id = R.id.textViewDialogHeading;
            TextView textViewDialogHeading = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewDialogHeading);
            if (textViewDialogHeading == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root of the dialog layout is not a
            // LinearLayout.
            return new GeneralDialogBinding((LinearLayout) rootView, cancelButton,
                    processButton, editText, imageButton, textViewDialogDescription,
                    textViewDialogHeading);
        }
        // Only reached through a break; the id is resolved to its resource name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
