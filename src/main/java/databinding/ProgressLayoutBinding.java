/*
 * Binds the progress block's text, bar and button from an already inflated view; there is no
 * inflate here. bind either returns a full binding or throws, naming the first ID it could not
 * find.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.telvotro.mobile.R;

/** View binding of the progress block of fragment_menu (text, bar, return-to-search button). */
public final class ProgressLayoutBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    /**
     * Looked up under R.id.infoTextView; the field name differs from the layout ID.
     */
    @NonNull public final TextView progressText;
    /**
     * Looked up under R.id.prgBar.
     */
    @NonNull public final ProgressBar progressBar;
    @NonNull public final MaterialButton returnSearchButton;

    private ProgressLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView progressText,
            @NonNull ProgressBar progressBar, @NonNull MaterialButton returnSearchButton) {
        this.rootView = rootView;
        this.progressText = progressText;
        this.progressBar = progressBar;
        this.returnSearchButton = returnSearchButton;
    }

    @Override @NonNull
    public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static ProgressLayoutBinding bind(@NonNull View rootView) {
        // The lookups are nested and id is updated before each one, so the message below names the
        // view that was missing. infoTextView is checked first.
        int id = R.id.infoTextView;
        TextView text = ViewBindings.findChildViewById(rootView, id);
        if (text != null) {
            id = R.id.prgBar;
            ProgressBar bar = ViewBindings.findChildViewById(rootView, id);
            if (bar != null) {
                id = R.id.returnSearchButton;
                MaterialButton button = ViewBindings.findChildViewById(rootView, id);
                if (button != null) {
                    // rootView must be a LinearLayout; otherwise this cast throws
                    // ClassCastException.
                    return new ProgressLayoutBinding((LinearLayout) rootView, text, bar, button);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
