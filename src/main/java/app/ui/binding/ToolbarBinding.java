/*
 * Holds a toolbar's views under a LinearLayout root: a title text, the included menu's binding and
 * a close button. The constructor only stores them, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ToolbarBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout root;
    public final TextView titleView;
    public final LayoutMenuBinding menuLayout;
    public final ImageButton closeButton;

    public ToolbarBinding(final LinearLayout root, final TextView titleView, final LayoutMenuBinding menuLayout, final ImageButton closeButton) {
        this.root = root;
        this.titleView = titleView;
        this.menuLayout = menuLayout;
        this.closeButton = closeButton;
    }

    @Override
    public View getRoot() {
        return root;
    }

}
