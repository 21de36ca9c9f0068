/*
 * Bundles the splash menu screen's start button, status text, list and nested menu binding with
 * its RelativeLayout root. The constructor only stores what it is given, so each view must be
 * found and the menu bound before construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding of layout_splash_menu.xml (built by SplashMenuActivity.createBinding). */
public final class SplashMenuBinding implements ViewBinding {
    @NonNull private final RelativeLayout rootView;
    @NonNull public final ImageButton buttonStart;
    @NonNull public final LayoutMenuBinding menu;
    /**
     * The RecyclerView is stored as given, and this class sets no adapter or layout manager. The
     * code using the binding must supply both before the list can show rows.
     */
    @NonNull public final RecyclerView splashMenuRecyclerView;
    @NonNull public final TextView textViewCommandStatus;

    public SplashMenuBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton buttonStart,
            @NonNull LayoutMenuBinding menu, @NonNull RecyclerView splashMenuRecyclerView,
            @NonNull TextView textViewCommandStatus) {
        this.rootView = rootView;
        this.buttonStart = buttonStart;
        this.menu = menu;
        this.splashMenuRecyclerView = splashMenuRecyclerView;
        this.textViewCommandStatus = textViewCommandStatus;
    }

    @Override @NonNull
    public RelativeLayout getRoot() { return rootView; }
}
