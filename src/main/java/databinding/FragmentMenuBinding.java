/*
 * Holds the main menu's views, including two nested bindings, so code can reach them through one
 * object. It has no inflate or bind of its own. The constructor stores whatever it is given
 * without checks, so the @NonNull marks are kept only by the caller.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.LayoutMenuBinding;

/** View binding of fragment_menu (the main menu); MenuActivity.createBinding looks the views up. */
public final class FragmentMenuBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    /**
     * A nested binding; its views are reached through its own fields.
     */
    @NonNull public final LayoutMenuBinding menu;
    @NonNull public final ProgressLayoutBinding progressLayout;
    @NonNull public final RecyclerView recyclerViewMenu;
    @NonNull public final TextView textViewConnectionStatus;
    @NonNull public final TextView textViewDeviceNameMenu;

    public FragmentMenuBinding(@NonNull LinearLayout rootView, @NonNull LayoutMenuBinding menu,
            @NonNull ProgressLayoutBinding progressLayout, @NonNull RecyclerView recyclerViewMenu,
            @NonNull TextView textViewConnectionStatus, @NonNull TextView textViewDeviceNameMenu) {
        this.rootView = rootView;
        this.menu = menu;
        this.progressLayout = progressLayout;
        this.recyclerViewMenu = recyclerViewMenu;
        this.textViewConnectionStatus = textViewConnectionStatus;
        this.textViewDeviceNameMenu = textViewDeviceNameMenu;
    }

    @Override @NonNull
    public LinearLayout getRoot() { return rootView; }
}
