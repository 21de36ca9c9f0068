/*
 * Holds the calculator screen's views in final fields for typed access. It has no lookup of its
 * own. The constructor stores the views it is given without checking them, so the @NonNull marks
 * are kept only by the caller.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding of activity_nd_calculator_mod.xml (the views are looked up by NDCalculatorModActivity). */
public final class NdCalculatorModBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageView infoButton;
    @NonNull public final Button calculateButton;
    @NonNull public final RecyclerView secondsRecyclerView;
    @NonNull public final TextView shutterSpeedTextView;
    @NonNull public final RecyclerView stopsRecyclerView;

    /**
     * Two arguments are RecyclerViews: secondsRecyclerView comes before shutterSpeedTextView and
     * stopsRecyclerView comes last. Swapping them still compiles but exchanges the lists.
     */
    public NdCalculatorModBinding(@NonNull LinearLayout rootView, @NonNull ImageView infoButton,
            @NonNull Button calculateButton, @NonNull RecyclerView secondsRecyclerView,
            @NonNull TextView shutterSpeedTextView, @NonNull RecyclerView stopsRecyclerView) {
        this.rootView = rootView;
        this.infoButton = infoButton;
        this.calculateButton = calculateButton;
        this.secondsRecyclerView = secondsRecyclerView;
        this.shutterSpeedTextView = shutterSpeedTextView;
        this.stopsRecyclerView = stopsRecyclerView;
    }

    @Override @NonNull
    public LinearLayout getRoot() { return rootView; }
}
