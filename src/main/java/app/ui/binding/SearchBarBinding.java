package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

/**
 * Holds the root layout and its search field. b() returns the root layout.
 */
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
}
