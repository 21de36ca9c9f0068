package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds a status overlay's root layout and its message text view.
 */
public final class StatusOverlayBinding implements androidx.viewbinding.ViewBinding {

    public final RelativeLayout root;
    public final TextView messageView;

    public StatusOverlayBinding(final RelativeLayout root, final TextView messageView) {
        this.root = root;
        this.messageView = messageView;
    }

    @Override
    public View getRoot() {
        return root;
    }

}
