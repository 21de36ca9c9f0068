/*
 * Holds the views of the preview component: a ConstraintLayout root, an inner LinearLayout, an
 * info text, and two choice rows each with its text. It performs no lookup, and the public
 * constructor stores the references as given.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding for component_preview.xml, built by PreviewChoiceComponent.createBinding. */
public final class PreviewComponentBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final LinearLayout componentPreviewLinearLayout;
    @NonNull public final TextView previewInfoTextView;
    @NonNull public final RelativeLayout relativeLayoutChoiceFirst;
    @NonNull public final RelativeLayout relativeLayoutChoiceSecond;
    @NonNull public final TextView textViewChoiceFirst;
    @NonNull public final TextView textViewChoiceSecond;

    /**
     * Both RelativeLayouts come before both TextViews, so the arguments are grouped by type, not
     * by row. Passing them row by row fails to compile, but swapping first and second of the same
     * type compiles unnoticed.
     */
    public PreviewComponentBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout componentPreviewLinearLayout,
            @NonNull TextView previewInfoTextView, @NonNull RelativeLayout relativeLayoutChoiceFirst,
            @NonNull RelativeLayout relativeLayoutChoiceSecond, @NonNull TextView textViewChoiceFirst,
            @NonNull TextView textViewChoiceSecond) {
        this.rootView = rootView;
        this.componentPreviewLinearLayout = componentPreviewLinearLayout;
        this.previewInfoTextView = previewInfoTextView;
        this.relativeLayoutChoiceFirst = relativeLayoutChoiceFirst;
        this.relativeLayoutChoiceSecond = relativeLayoutChoiceSecond;
        this.textViewChoiceFirst = textViewChoiceFirst;
        this.textViewChoiceSecond = textViewChoiceSecond;
    }

    @Override @NonNull
    public ConstraintLayout getRoot() { return rootView; }
}
