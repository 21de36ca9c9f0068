/*
 * Finds three row layouts and their text views inside an already inflated LinearLayout root and
 * keeps them as final references. Because the constructor is private, bind is the only way to
 * build an instance. bind checks each id in a fixed order. It either returns a complete binding or
 * throws on the first view it cannot find, so a caller never gets a binding with a null field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvotro.mobile.R;

/** View binding for fragment_choice_component.xml: up to three choice rows. */
public final class ChoiceComponentBinding implements ViewBinding {
    /**
     * Kept private and returned through getRoot, which narrows the ViewBinding return type to
     * LinearLayout.
     */
    @NonNull private final LinearLayout rootView;
    @NonNull public final RelativeLayout firstLayout;
    @NonNull public final TextView firstText;
    @NonNull public final RelativeLayout secondLayout;
    @NonNull public final TextView secondText;
    @NonNull public final RelativeLayout thirdLayout;
    @NonNull public final TextView thirdText;

    private ChoiceComponentBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout firstLayout,
            @NonNull TextView firstText, @NonNull RelativeLayout secondLayout, @NonNull TextView secondText,
            @NonNull RelativeLayout thirdLayout, @NonNull TextView thirdText) {
        this.rootView = rootView;
        this.firstLayout = firstLayout;
        this.firstText = firstText;
        this.secondLayout = secondLayout;
        this.secondText = secondText;
        this.thirdLayout = thirdLayout;
        this.thirdText = thirdText;
    }

    @Override @NonNull
    public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static ChoiceComponentBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a lookup returns null it still holds the id
        // that failed. For example, a layout lacking secondText passes the first three checks and
        // leaves id set to R.id.secondText for the error below.
        int id = R.id.firstLayout;
        RelativeLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
        if (firstLayout != null) {
            id = R.id.firstText;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText != null) {
                id = R.id.secondLayout;
                RelativeLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
                if (secondLayout != null) {
                    id = R.id.secondText;
                    TextView secondText = ViewBindings.findChildViewById(rootView, id);
                    if (secondText != null) {
                        id = R.id.thirdLayout;
                        RelativeLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
                        if (thirdLayout != null) {
                            id = R.id.thirdText;
                            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
                            if (thirdText != null) {
                                // The cast expects the layout's top element to be a LinearLayout;
                                // any other root type fails here with ClassCastException instead
                                // of the missing-view error.
                                return new ChoiceComponentBinding((LinearLayout) rootView, firstLayout, firstText,
                                        secondLayout, secondText, thirdLayout, thirdText);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric id into
        // its resource name so the message says which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
