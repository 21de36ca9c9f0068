/*
 * Inflates or binds the exposure layout and exposes its picker list, timer entry, image views, the
 * two cards and the error controls as final fields. inflate always builds the view tree detached,
 * attaches it itself if asked, and then hands the tree to bind. bind finds each id in a fixed
 * order and returns a binding only when all nine were found. Otherwise it throws, so every public
 * field of a returned instance is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvotro.mobile.R;
import com.telvotro.mobile.adapter.TelvotroEditText;

/** View binding for component_exposure.xml: the exposure picker and its fetch-error card. */
public final class ComponentExposureBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final RecyclerView exposureRecyclerView;
    @NonNull public final TelvotroEditText editTextTimerText;
    @NonNull public final TextView textViewTimeDuration;
    @NonNull public final ImageView imageView;
    @NonNull public final CardView cardView;
    @NonNull public final CardView errorCardView;
    @NonNull public final TextView infoTextView;
    @NonNull public final ImageView refreshButton;
    @NonNull public final ImageView infoButton;

    private ComponentExposureBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView exposureRecyclerView, @NonNull TelvotroEditText editTextTimerText, @NonNull TextView textViewTimeDuration, @NonNull ImageView imageView, @NonNull CardView cardView, @NonNull CardView errorCardView, @NonNull TextView infoTextView, @NonNull ImageView refreshButton, @NonNull ImageView infoButton) {
        this.rootView = rootView;
        this.exposureRecyclerView = exposureRecyclerView;
        this.editTextTimerText = editTextTimerText;
        this.textViewTimeDuration = textViewTimeDuration;
        this.imageView = imageView;
        this.cardView = cardView;
        this.errorCardView = errorCardView;
        this.infoTextView = infoTextView;
        this.refreshButton = refreshButton;
        this.infoButton = infoButton;
    }

    @Override @NonNull
    public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static ComponentExposureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the view, so the returned object is the
        // layout's own root and not parent; attachment happens on the next line instead.
        View root = inflater.inflate(R.layout.component_exposure, parent, false);
        // When attachToParent is true, parent must be non-null despite its @Nullable mark, because
        // addView is called on it directly.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ComponentExposureBinding bind(@NonNull View rootView) {
        // Lookups follow the constructor's parameter order and stop at the first null; id is
        // updated before each one so the failure message can name the missing view.
        int id = R.id.exposureRecyclerView;
        RecyclerView exposureRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (exposureRecyclerView != null) {
            id = R.id.editTextTimerText;
            TelvotroEditText editTextTimerText = ViewBindings.findChildViewById(rootView, id);
            if (editTextTimerText != null) {
                id = R.id.textViewTimeDuration;
                TextView textViewTimeDuration = ViewBindings.findChildViewById(rootView, id);
                if (textViewTimeDuration != null) {
                    id = R.id.imageView;
                    ImageView imageView = ViewBindings.findChildViewById(rootView, id);
                    if (imageView != null) {
                        id = R.id.cardView;
                        CardView cardView = ViewBindings.findChildViewById(rootView, id);
                        if (cardView != null) {
                            id = R.id.errorCardView;
                            CardView errorCardView = ViewBindings.findChildViewById(rootView, id);
                            if (errorCardView != null) {
                                id = R.id.infoTextView;
                                TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
                                if (infoTextView != null) {
                                    id = R.id.refreshButton;
                                    ImageView refreshButton = ViewBindings.findChildViewById(rootView, id);
                                    if (refreshButton != null) {
                                        id = R.id.infoButton;
                                        ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
                                        if (infoButton != null) {
                                            // Every lookup succeeded; the root is cast to
                                            // LinearLayout, which has to match the top element of
                                            // component_exposure.
                                            return new ComponentExposureBinding((LinearLayout) rootView, exposureRecyclerView, editTextTimerText, textViewTimeDuration, imageView, cardView, errorCardView, infoTextView, refreshButton, infoButton);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached after the first failed lookup. For example, if errorCardView is absent, the five
        // earlier checks pass, id is R.id.errorCardView, and its resource name goes into the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
