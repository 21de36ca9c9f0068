/*
 * Binds the SD-card unlock layout by finding its six digit fields and keeping them with the root
 * in final fields. bind asks find for each field in order, one to six. find throws as soon as one
 * is absent, so a returned binding always holds six non-null EditTexts even though the fields
 * carry no null annotations. The root is cast to LinearLayout only after all six lookups succeed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvotro.mobile.R;

/** View binding of fragment_sdcard_unlock: the six PIN digit fields. */
public final class SdcardUnlockBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EditText editTextValue1;
    public final EditText editTextValue2;
    public final EditText editTextValue3;
    public final EditText editTextValue4;
    public final EditText editTextValue5;
    public final EditText editTextValue6;

    private SdcardUnlockBinding(LinearLayout rootView, EditText e1, EditText e2, EditText e3, EditText e4, EditText e5, EditText e6) {
        this.rootView = rootView;
        this.editTextValue1 = e1;
        this.editTextValue2 = e2;
        this.editTextValue3 = e3;
        this.editTextValue4 = e4;
        this.editTextValue5 = e5;
        this.editTextValue6 = e6;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SdcardUnlockBinding bind(View rootView) {
        EditText e1 = find(rootView, R.id.editTextValue1);
        EditText e2 = find(rootView, R.id.editTextValue2);
        EditText e3 = find(rootView, R.id.editTextValue3);
        EditText e4 = find(rootView, R.id.editTextValue4);
        EditText e5 = find(rootView, R.id.editTextValue5);
        EditText e6 = find(rootView, R.id.editTextValue6);
        // A root of another type fails here with ClassCastException, even after every field was
        // found.
        return new SdcardUnlockBinding((LinearLayout) rootView, e1, e2, e3, e4, e5, e6);
    }

    /**
     * Throws NullPointerException with the full resource name of the missing ID. Because bind
     * calls this in field order, the first absent field is the one reported and later ones are
     * never searched.
     */
    private static EditText find(View rootView, int id) {
        EditText view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
