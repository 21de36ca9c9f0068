/*
 * Binds the bottom bar shared by the status screens from a view that is already inflated. bind
 * looks up five children by ID in a fixed order: shot button, stop button, frame count, thumbnail
 * card, thumbnail image. Only when all five are present does it build the binding, with the root
 * cast to ConstraintLayout. The first absent child stops the search, and its resource name goes
 * into a NullPointerException. The status screen bindings hold the result in their statusBottom
 * field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.telvotro.mobile.R;

/**
 * Hand-written view binding of the status screens' bottom bar (the statusBottom block): shotButton
 * in imageView, stopButton in primaryButton, the frame count in titleText, the recent-photo card in
 * messageText and its thumbnail in secondaryButton.
 */
public final class StatusBottomBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ImageView imageView;
    @NonNull public final MaterialButton primaryButton;
    @NonNull public final TextView titleText;
    @NonNull public final CardView messageText;
    @NonNull public final ImageView secondaryButton;

    /**
     * The constructor is private, so bind is the only way to get an instance, and every instance
     * has passed all five lookups.
     */
    private StatusBottomBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
            @NonNull MaterialButton primaryButton, @NonNull TextView titleText,
            @NonNull CardView messageText, @NonNull ImageView secondaryButton) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.primaryButton = primaryButton;
        this.titleText = titleText;
        this.messageText = messageText;
        this.secondaryButton = secondaryButton;
    }

    @Override @NonNull
    public ConstraintLayout getRoot() { return rootView; }

    @NonNull
    public static StatusBottomBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so after a failure it still holds the ID that was
        // not found. For example, if stopButton is absent, id stays R.id.stopButton, the message
        // names it, and the later IDs are never searched.
        int id = R.id.shotButton;
        ImageView shotButton = ViewBindings.findChildViewById(rootView, id);
        if (shotButton != null) {
            id = R.id.stopButton;
            MaterialButton stopButton = ViewBindings.findChildViewById(rootView, id);
            if (stopButton != null) {
                id = R.id.textViewStatusFrameCount;
                TextView frameCount = ViewBindings.findChildViewById(rootView, id);
                if (frameCount != null) {
                    id = R.id.thumbnail_card_view;
                    CardView card = ViewBindings.findChildViewById(rootView, id);
                    if (card != null) {
                        id = R.id.thumbnail_image_view;
                        ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
                        if (thumbnail != null) {
                            // The cast runs only after every lookup succeeds. A root of another
                            // type then fails with ClassCastException rather than the missing-view
                            // error.
                            return new StatusBottomBinding((ConstraintLayout) rootView, shotButton, stopButton, frameCount, card, thumbnail);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
