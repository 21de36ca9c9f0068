/*
 * Binds two choice rows and a SwitchCompat from an already inflated LinearLayout root into final
 * fields. Instances come only from bind, which looks up five ids in order and throws on the first
 * one absent, so every field of a returned binding is non-null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvotro.mobile.R;

/** View binding for component_choice_with_selection.xml: two choice rows and a switch. */
public final class ChoiceWithSelectionBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final RelativeLayout firstLayout;
    @NonNull public final TextView firstText;
    @NonNull public final RelativeLayout secondLayout;
    @NonNull public final TextView secondText;
    @NonNull public final SwitchCompat selectionSwitch;

    private ChoiceWithSelectionBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout firstLayout,
            @NonNull TextView firstText, @NonNull RelativeLayout secondLayout, @NonNull TextView secondText,
            @NonNull SwitchCompat selectionSwitch) {
        this.rootView = rootView;
        this.firstLayout = firstLayout;
        this.firstText = firstText;
        this.secondLayout = secondLayout;
        this.secondText = secondText;
        this.selectionSwitch = selectionSwitch;
    }

    @Override @NonNull
    public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static ChoiceWithSelectionBinding bind(@NonNull View rootView) {
        // Each lookup first stores its id in id, so after a failed check id names the view that
        // was missing, not the last one found.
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
                        // The switch is checked last, so a layout with all four row views but no
                        // switch still fails, and the message names selectionSwitch.
                        id = R.id.selectionSwitch;
                        SwitchCompat selectionSwitch = ViewBindings.findChildViewById(rootView, id);
                        if (selectionSwitch != null) {
                            // Casting the root to LinearLayout means bind expects the layout's top
                            // element to be one; another type throws ClassCastException.
                            return new ChoiceWithSelectionBinding((LinearLayout) rootView, firstLayout, firstText,
                                    secondLayout, secondText, selectionSwitch);
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; the resource name of the failing id goes into the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
