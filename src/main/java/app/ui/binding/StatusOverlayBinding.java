/*
 * Builds the view binding for the status overlay layout. inflate creates the layout without a
 * parent, looks up the message text and the logo by id, and passes them to the constructor.
 * getRoot returns the inflated RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.telvotro.mobile.R;

/**
 * Holds a status overlay's root layout, its message text view and the logo (status_overlay.xml,
 * the launch screen).
 */
public final class StatusOverlayBinding implements androidx.viewbinding.ViewBinding {

    public final RelativeLayout root;
    public final TextView messageView;
    public final ImageView telvotroLogoImageView;

    public StatusOverlayBinding(final RelativeLayout root, final TextView messageView, final ImageView telvotroLogoImageView) {
        this.root = root;
        this.messageView = messageView;
        this.telvotroLogoImageView = telvotroLogoImageView;
    }

    public static StatusOverlayBinding inflate(final LayoutInflater inflater) {
        // No parent is given, so the caller has to add the returned root to a container itself.
        final View root = inflater.inflate(R.layout.status_overlay, null, false);
        // id always holds the id looked up last. If a view is missing, the exception names the
        // first one not found, and messageView is checked before the logo.
        int id = R.id.messageView;
        final TextView messageView = ViewBindings.findChildViewById(root, id);
        if (messageView != null) {
            id = R.id.telvotroLogoImageView;
            final ImageView logo = ViewBindings.findChildViewById(root, id);
            if (logo != null) {
                return new StatusOverlayBinding((RelativeLayout) root, messageView, logo);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return root;
    }

}
