/*
 * Wraps the views of several different layouts in one view binding, and bindingType tells which
 * layout an instance holds. bindPresetResult and inflatePresetList look up required children by id
 * and throw NullPointerException naming the first one missing; otherwise they pass the views to a
 * type-specific constructor. Every constructor fills the same three generic slots, auxView,
 * infoText and actionView, with different views, so callers must know the type before casting the
 * Object fields. getRoot and getLinearRoot cast rootView according to the type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.telvotro.mobile.R;

public final class PresetListBinding implements ViewBinding {
    // Selects which of the merged layouts this binding holds.
    public final int bindingType;

    public final Object rootView;

    /**
     * A MaterialButton for type 5, an ImageView for types 0 and 4, a LinearLayout for type 2, a
     * ProgressBar for type 3 and a Guideline for type 1.
     */
    public final Object auxView;

    /**
     * The only slot that is a TextView for every type.
     */
    public final TextView infoText;

    /**
     * A RecyclerView for types 0 and 4, a MaterialButton for types 1, 3 and 5, and a TextView for
     * type 2.
     */
    public final Object actionView;

    /**
     * Binds an inflated layout whose root must be a LinearLayout. A failed later lookup falls out
     * of the ifs with id already naming that view. The arguments fit only the type 3 constructor,
     * which puts infoTextView in infoText, prgBar in auxView and the button in actionView.
     */
    public static PresetListBinding bindPresetResult(View rootView) {
        int id;
        missingId: {
            TextView infoTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.infoTextView);
            if (infoTextView != null) {
                id = R.id.prgBar;
                ProgressBar prgBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.prgBar);
                if (prgBar != null) {
                    id = R.id.returnSearchButton;
                    MaterialButton returnSearchButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.returnSearchButton);
                    if (returnSearchButton != null) {
                        return new PresetListBinding((LinearLayout) rootView, infoTextView, prgBar, returnSearchButton);
                    }
                }
            } else {
                id = R.id.infoTextView;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates dialog_preset_list with no parent and requires a RelativeLayout root. The views
     * resolve to the type 0 constructor: the close image goes in auxView, the list in actionView
     * and the empty-list text in infoText.
     */
    public static PresetListBinding inflatePresetList(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_preset_list, null, false);
        int id;
        missingId: {
            ImageView imageButtonClose = (ImageView) ViewBindings.findChildViewById(root, R.id.imageButtonClose);
            if (imageButtonClose != null) {
                id = R.id.recyclerViewPresetList;
                RecyclerView recyclerViewPresetList = (RecyclerView) ViewBindings.findChildViewById(root, R.id.recyclerViewPresetList);
                if (recyclerViewPresetList != null) {
                    id = R.id.textViewPresetListEmpty;
                    TextView textViewPresetListEmpty = (TextView) ViewBindings.findChildViewById(root, R.id.textViewPresetListEmpty);
                    if (textViewPresetListEmpty != null) {
                        return new PresetListBinding((RelativeLayout) root, imageButtonClose, recyclerViewPresetList, textViewPresetListEmpty);
                    }
                }
            } else {
                // Reached only when the first lookup fails; later failures have already set id
                // before their lookup.
                id = R.id.imageButtonClose;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        // Type 0 is a RelativeLayout, 1 a ConstraintLayout, 2 and 3 a LinearLayout, and 4 and 5
        // any View.
        switch (this.bindingType) {
            case 0:
                RelativeLayout relativeLayout = (RelativeLayout) this.rootView;
                return relativeLayout;
            case 1:
                ConstraintLayout constraintLayout = (ConstraintLayout) this.rootView;
                return constraintLayout;
            case 2:
                LinearLayout linearLayout = (LinearLayout) this.rootView;
                return linearLayout;
            case 3:
                LinearLayout linearLayout2 = (LinearLayout) this.rootView;
                return linearLayout2;
            case 4:
                View view = (View) this.rootView;
                return view;
            default:
                View view2 = (View) this.rootView;
                return view2;
        }
    }

    /**
     * Casts for every type, so it succeeds only when the root really is a LinearLayout, as for
     * types 2 and 3; otherwise it throws ClassCastException.
     */
    public LinearLayout getLinearRoot() {
        switch (this.bindingType) {
            case 2:
                LinearLayout linearLayout = (LinearLayout) this.rootView;
                return linearLayout;
            default:
                LinearLayout linearLayout2 = (LinearLayout) this.rootView;
                return linearLayout2;
        }
    }

    /**
     * Type 5: two MaterialButtons go to auxView and actionView, and the root is held only as a
     * View.
     */
    public PresetListBinding(View rootView, MaterialButton auxView, MaterialButton actionView, TextView infoText) {
        this.bindingType = 5;
        this.rootView = rootView;
        this.auxView = auxView;
        this.actionView = actionView;
        this.infoText = infoText;
    }

    /**
     * Type 4: same slot layout as type 0, but with a plain View root.
     */
    public PresetListBinding(View rootView, ImageView imageView, TextView titleText, RecyclerView primaryButton) {
        this.bindingType = 4;
        this.rootView = rootView;
        this.auxView = imageView;
        this.infoText = titleText;
        this.actionView = primaryButton;
    }

    /**
     * Type 2: the inner LinearLayout goes to auxView, and the second TextView to actionView.
     */
    public PresetListBinding(LinearLayout rootView, TextView primaryButton, LinearLayout messageText, TextView secondaryButton) {
        this.bindingType = 2;
        this.rootView = rootView;
        this.infoText = primaryButton;
        this.auxView = messageText;
        this.actionView = secondaryButton;
    }

    public PresetListBinding(LinearLayout rootView, TextView primaryButton, ProgressBar messageText, MaterialButton secondaryButton) {
        this.bindingType = 3;
        this.rootView = rootView;
        this.infoText = primaryButton;
        this.auxView = messageText;
        this.actionView = secondaryButton;
    }

    public PresetListBinding(RelativeLayout rootView, ImageView imageView, RecyclerView primaryButton, TextView messageText) {
        this.bindingType = 0;
        this.rootView = rootView;
        this.auxView = imageView;
        this.actionView = primaryButton;
        this.infoText = messageText;
    }

    /**
     * Type 1: the Guideline is stored in auxView.
     */
    public PresetListBinding(ConstraintLayout rootView, Guideline secondaryButton, TextView primaryButton, MaterialButton messageText) {
        this.bindingType = 1;
        this.rootView = rootView;
        this.auxView = secondaryButton;
        this.infoText = primaryButton;
        this.actionView = messageText;
    }
}
