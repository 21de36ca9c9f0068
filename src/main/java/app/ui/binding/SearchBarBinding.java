/*
 * View binding for a search bar. bind finds one EditText under the given root, wraps both views,
 * and throws when that child is missing. getRoot returns the root, cast to RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.telvotro.mobile.R;

public final class SearchBarBinding implements androidx.viewbinding.ViewBinding {
    public final RelativeLayout rootView;

    @NonNull
    public final EditText searchInput;

    public SearchBarBinding(@NonNull RelativeLayout rootView, @NonNull EditText searchInput) {
        this.rootView = rootView;
        this.searchInput = searchInput;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SearchBarBinding bind(@NonNull View rootView) {
        int id = R.id.editTextDecimalValue;
        // findChildViewById searches the root's descendants for this id and returns null when none
        // matches.
        EditText searchInput = ViewBindings.findChildViewById(rootView, id);
        if (searchInput != null) {
            // The cast requires the root itself to be a RelativeLayout; a root of any other type
            // throws ClassCastException.
            return new SearchBarBinding((RelativeLayout) rootView, searchInput);
        }
        // The exception message names the missing view by its full resource name rather than its
        // numeric id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
