/*
 * Abstract holder for the loyalty screen's views and an included menu binding, plus a view-model
 * field that a subclass reads when binding. The constructor only stores the views it is given, and
 * a concrete subclass decides which mapped slot feeds each one. inflate builds the binding for
 * activity_loyalty with no parent view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public abstract class ContentBinding extends ViewDataBinding {

    /**
     * This field is not final and is not set by the constructor. DetailBinding's setVariable
     * assigns it for id 6, and it stays null until then.
     */
    public app.loyalty.LoyaltyViewModel viewModel;
    public final MaterialButton actionButton;
    public final MaterialCardView cardView;
    public final MaterialButton secondButton;
    public final TextView titleText;
    public final ImageView thumbnail;
    public final ProgressBar progressBar;
    public final LayoutMenuBinding menuLayout;
    public final TextView subtitleText;
    public final MaterialButton closeButton;

    public static final int NO_DIRTY = 0;

    /**
     * With a null parent and attachToRoot false, the root view stays detached until the caller
     * adds it to a hierarchy.
     */
    public static ContentBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, com.telvotro.mobile.R.layout.activity_loyalty, null, false, null);
    }

    public ContentBinding(Object component, View root, int localFieldCount,
                          MaterialButton actionButton,
                          MaterialCardView cardView,
                          MaterialButton secondButton,
                          TextView titleText,
                          ImageView thumbnail,
                          ProgressBar progressBar,
                          LayoutMenuBinding menuLayout,
                          TextView subtitleText,
                          MaterialButton closeButton) {
        super(component, root, localFieldCount);
        this.actionButton = actionButton;
        this.cardView = cardView;
        this.secondButton = secondButton;
        this.titleText = titleText;
        this.thumbnail = thumbnail;
        this.progressBar = progressBar;
        this.menuLayout = menuLayout;
        this.subtitleText = subtitleText;
        this.closeButton = closeButton;
    }
}
