/*
 * Wraps the views of several different layouts in one view-binding class, and bindingType records
 * which layout a given instance holds. The static factories bindCameraError, bindCameraThumbnail
 * and inflateDialog each look up their required children by id. If any child is missing they
 * throw, naming it; otherwise they hand the views to a type-specific constructor. Every
 * constructor fills the same generic slots (imageView, titleText, messageText, primaryButton,
 * secondaryButton) with different views, so a slot's meaning depends on bindingType and callers
 * must cast the Object-typed fields to match. getRoot and the typed root getters use bindingType
 * to cast rootView back.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.telvotro.mobile.R;

public final class CameraDialogBinding implements ViewBinding {
    // Selects which of the merged layouts this binding holds.
    public final int bindingType;

    /**
     * Held as Object because the root is a MaterialCardView, LinearLayout or ConstraintLayout
     * depending on bindingType; read it through getRoot or the typed getters.
     */
    public final Object rootView;

    public final TextView titleText;

    /**
     * A TextView for types 0 to 3 but a CardView (the thumbnail card) for type 4.
     */
    public final Object messageText;

    /**
     * A ProgressBar for type 0, a TextView for type 1 and an ImageView for types 2 to 4.
     */
    public final Object imageView;

    /**
     * Not always a button: type 2 stores a LinearLayout here.
     */
    public final Object primaryButton;

    /**
     * A MaterialButton for types 0 and 1, a TextView for type 2, a LinearLayout for type 3 and an
     * ImageView for type 4.
     */
    public final Object secondaryButton;

    /**
     * Binds an already inflated camera-error layout whose root must be a LinearLayout. The
     * labelled block is a jump target: each failed lookup breaks out with id naming the view just
     * sought, and the throw after the block reports that name.
     */
    public static CameraDialogBinding bindCameraError(View rootView) {
        int id;
        missingId: {
            ImageView cameraErrorImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.cameraErrorImageView);
            if (cameraErrorImageView != null) {
                // This cast runs before the remaining lookups, so a root that is not a
                // LinearLayout fails with ClassCastException even when other views are missing.
                LinearLayout linearLayout = (LinearLayout) rootView;
                // id is set before each lookup so that a break leaves it naming the view that came
                // back null; for example, a missing messageTextView breaks with id equal to
                // R.id.messageTextView.
                id = R.id.cameraErrorPositiveButton;
                MaterialButton cameraErrorPositiveButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.cameraErrorPositiveButton);
                if (cameraErrorPositiveButton != null) {
                    id = R.id.cameraErrorTextView;
                    TextView cameraErrorTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.cameraErrorTextView);
                    if (cameraErrorTextView != null) {
                        id = R.id.messageTextView;
                        TextView messageTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.messageTextView);
                        if (messageTextView != null) {
                            // The fourth argument is a MaterialButton, so this resolves to the
                            // type 3 constructor rather than the type 2 one that takes a TextView
                            // there. That constructor stores the root twice, as rootView and as
                            // secondaryButton; the positive button goes in primaryButton,
                            // cameraErrorTextView in titleText and messageTextView in messageText.
                            return new CameraDialogBinding(linearLayout, cameraErrorImageView, linearLayout, cameraErrorPositiveButton, cameraErrorTextView, messageTextView);
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            // Reached only when the first lookup fails, since every later failure breaks out past
            // this assignment.
            id = R.id.cameraErrorImageView;
        }
        // getResourceName turns the numeric id into its resource name, so the message identifies
        // the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Binds a thumbnail layout with a ConstraintLayout root, using the same break-out scheme as
     * bindCameraError. The type 4 constructor puts shotButton in imageView, stopButton in
     * primaryButton, the frame-count text in titleText, the card in messageText and the thumbnail
     * image in secondaryButton.
     */
    public static CameraDialogBinding bindCameraThumbnail(View rootView) {
        int id;
        missingId: {
            ImageView shotButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.shotButton);
            if (shotButton != null) {
                id = R.id.stopButton;
                MaterialButton stopButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.stopButton);
                if (stopButton != null) {
                    id = R.id.textViewStatusFrameCount;
                    TextView textViewStatusFrameCount = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewStatusFrameCount);
                    if (textViewStatusFrameCount != null) {
                        id = R.id.thumbnail_card_view;
                        CardView thumbnailCardView = (CardView) ViewBindings.findChildViewById(rootView, R.id.thumbnail_card_view);
                        if (thumbnailCardView != null) {
                            id = R.id.thumbnail_image_view;
                            ImageView thumbnailImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.thumbnail_image_view);
                            if (thumbnailImageView != null) {
                                return new CameraDialogBinding((ConstraintLayout) rootView, shotButton, stopButton, textViewStatusFrameCount, thumbnailCardView, thumbnailImageView);
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            // Only the first lookup's failure gets here; every other failure has already set id.
            id = R.id.shotButton;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates dialog_new_yes_no with no parent, then binds five required children; the root must
     * be a MaterialCardView. Here the nested ifs fall through on failure instead of breaking,
     * which leaves id at the last view sought. The type 0 constructor puts the progress bar in
     * imageView, messageTextView in titleText, the negative button in primaryButton, the positive
     * button in secondaryButton and progressTextView in messageText.
     */
    public static CameraDialogBinding inflateDialog(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_new_yes_no, null, false);
        int id;
        missingId: {
            ProgressBar dialogProgressBar = (ProgressBar) ViewBindings.findChildViewById(root, R.id.dialogProgressBar);
            if (dialogProgressBar != null) {
                id = R.id.messageTextView;
                TextView messageTextView = (TextView) ViewBindings.findChildViewById(root, R.id.messageTextView);
                if (messageTextView != null) {
                    id = R.id.negativeButton;
                    MaterialButton negativeButton = (MaterialButton) ViewBindings.findChildViewById(root, R.id.negativeButton);
                    if (negativeButton != null) {
                        id = R.id.positiveButton;
                        MaterialButton positiveButton = (MaterialButton) ViewBindings.findChildViewById(root, R.id.positiveButton);
                        if (positiveButton != null) {
                            id = R.id.progressTextView;
                            TextView progressTextView = (TextView) ViewBindings.findChildViewById(root, R.id.progressTextView);
                            if (progressTextView != null) {
                                return new CameraDialogBinding((MaterialCardView) root, dialogProgressBar, messageTextView, negativeButton, positiveButton, progressTextView);
                            }
                        }
                    }
                }
            } else {
                id = R.id.dialogProgressBar;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        // Types 0 and 1 have a MaterialCardView root, types 2 and 3 a LinearLayout, and any other
        // value, as set by type 4, a ConstraintLayout.
        switch (this.bindingType) {
            case 0:
                MaterialCardView materialCardView = (MaterialCardView) this.rootView;
                return materialCardView;
            case 1:
                MaterialCardView materialCardView2 = (MaterialCardView) this.rootView;
                return materialCardView2;
            case 2:
                LinearLayout linearLayout = (LinearLayout) this.rootView;
                return linearLayout;
            case 3:
                LinearLayout linearLayout2 = (LinearLayout) this.rootView;
                return linearLayout2;
            default:
                ConstraintLayout constraintLayout = (ConstraintLayout) this.rootView;
                return constraintLayout;
        }
    }

    /**
     * Casts to LinearLayout for every type, so it succeeds only for types 2 and 3; other types
     * throw ClassCastException.
     */
    public LinearLayout getContainer() {
        switch (this.bindingType) {
            case 2:
                LinearLayout linearLayout = (LinearLayout) this.rootView;
                return linearLayout;
            default:
                LinearLayout linearLayout2 = (LinearLayout) this.rootView;
                return linearLayout2;
        }
    }

    /**
     * Succeeds only for types 0 and 1, whose roots are MaterialCardViews.
     */
    public MaterialCardView getCardRoot() {
        switch (this.bindingType) {
            case 0:
                MaterialCardView materialCardView = (MaterialCardView) this.rootView;
                return materialCardView;
            default:
                MaterialCardView materialCardView2 = (MaterialCardView) this.rootView;
                return materialCardView2;
        }
    }

    /**
     * Type 1: the two buttons go to primaryButton and secondaryButton, and a TextView goes to
     * imageView.
     */
    public CameraDialogBinding(MaterialCardView rootView, TextView titleText, TextView messageText, MaterialButton primaryButton, MaterialButton secondaryButton, TextView imageView) {
        this.bindingType = 1;
        this.rootView = rootView;
        this.titleText = titleText;
        this.messageText = messageText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.imageView = imageView;
    }

    /**
     * Type 0, built by inflateDialog; the parameter named titleText2 is stored in primaryButton.
     */
    public CameraDialogBinding(MaterialCardView rootView, ProgressBar imageView, TextView titleText, MaterialButton titleText2, MaterialButton secondaryButton, TextView messageText) {
        this.bindingType = 0;
        this.rootView = rootView;
        this.imageView = imageView;
        this.titleText = titleText;
        this.primaryButton = titleText2;
        this.secondaryButton = secondaryButton;
        this.messageText = messageText;
    }

    /**
     * Type 2: the second LinearLayout goes to primaryButton, and the three text views go to
     * titleText, messageText and secondaryButton in that order.
     */
    public CameraDialogBinding(LinearLayout rootView, ImageView imageView, LinearLayout imageView2, TextView titleText, TextView primaryButton, TextView messageText) {
        this.bindingType = 2;
        this.rootView = rootView;
        this.imageView = imageView;
        this.primaryButton = imageView2;
        this.titleText = titleText;
        this.messageText = primaryButton;
        this.secondaryButton = messageText;
    }

    /**
     * Type 3, built by bindCameraError: the second LinearLayout goes to secondaryButton and the
     * MaterialButton to primaryButton.
     */
    public CameraDialogBinding(LinearLayout rootView, ImageView imageView, LinearLayout imageView2, MaterialButton titleText, TextView primaryButton, TextView messageText) {
        this.bindingType = 3;
        this.rootView = rootView;
        this.imageView = imageView;
        this.secondaryButton = imageView2;
        this.primaryButton = titleText;
        this.titleText = primaryButton;
        this.messageText = messageText;
    }

    /**
     * Type 4, built by bindCameraThumbnail; it is the only type with a ConstraintLayout root.
     */
    public CameraDialogBinding(ConstraintLayout rootView, ImageView imageView, MaterialButton titleText, TextView primaryButton, CardView messageText, ImageView secondaryButton) {
        this.bindingType = 4;
        this.rootView = rootView;
        this.imageView = imageView;
        this.primaryButton = titleText;
        this.titleText = primaryButton;
        this.messageText = messageText;
        this.secondaryButton = secondaryButton;
    }
}
