/*
 * Holds the views of the interval layout: a nested FlexibleViewBinding, five vertical range seek
 * bars with their percent and value texts, four line views, and the two LinearLayout areas. It
 * performs no lookup. The public constructor stores whatever views it is given, so the numbered
 * fields line up only as far as the caller passes them in matching order.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jaygoo.widget.VerticalRangeSeekBar;
import com.telvotro.mobile.utils.TelvotroLineView;

/** View binding for component_warper.xml, built by IntervalFragment.createBinding. */
public final class IntervalBinding implements ViewBinding {
    /**
     * Private and exposed through getRoot, which narrows the return type to RelativeLayout.
     */
    @NonNull private final RelativeLayout rootView;
    /**
     * A nested binding rather than a plain view, so its views are reached through that binding's
     * own fields.
     */
    @NonNull public final FlexibleViewBinding fragmentTimerComponent;
    /**
     * There are four line views against five seek bars; this class fixes only the counts and
     * relates no index to another.
     */
    @NonNull public final TelvotroLineView lineView1;
    @NonNull public final TelvotroLineView lineView2;
    @NonNull public final TelvotroLineView lineView3;
    @NonNull public final TelvotroLineView lineView4;
    /**
     * llSeekbarArea and llTextArea are the two containers; this class keeps them only as
     * references and lays nothing out.
     */
    @NonNull public final LinearLayout llSeekbarArea;
    @NonNull public final LinearLayout llTextArea;
    /**
     * The percent texts, value texts and seek bars share the suffixes 1 to 5. No array is kept, so
     * code that updates them by index has to name each field.
     */
    @NonNull public final TextView textViewPercentVertical1;
    @NonNull public final TextView textViewPercentVertical2;
    @NonNull public final TextView textViewPercentVertical3;
    @NonNull public final TextView textViewPercentVertical4;
    @NonNull public final TextView textViewPercentVertical5;
    @NonNull public final TextView textViewValueVertical1;
    @NonNull public final TextView textViewValueVertical2;
    @NonNull public final TextView textViewValueVertical3;
    @NonNull public final TextView textViewValueVertical4;
    @NonNull public final TextView textViewValueVertical5;
    @NonNull public final VerticalRangeSeekBar verticalSeekbar1;
    @NonNull public final VerticalRangeSeekBar verticalSeekbar2;
    @NonNull public final VerticalRangeSeekBar verticalSeekbar3;
    @NonNull public final VerticalRangeSeekBar verticalSeekbar4;
    @NonNull public final VerticalRangeSeekBar verticalSeekbar5;

    /**
     * Twenty-three arguments in a fixed order. Swapping two of the same type, such as
     * textViewPercentVertical2 and textViewValueVertical2, still compiles, so argument order is
     * the only thing tying each field to its view.
     */
    public IntervalBinding(@NonNull RelativeLayout rootView, @NonNull FlexibleViewBinding fragmentTimerComponent, @NonNull TelvotroLineView lineView1, @NonNull TelvotroLineView lineView2, @NonNull TelvotroLineView lineView3, @NonNull TelvotroLineView lineView4, @NonNull LinearLayout llSeekbarArea, @NonNull LinearLayout llTextArea, @NonNull TextView textViewPercentVertical1, @NonNull TextView textViewPercentVertical2, @NonNull TextView textViewPercentVertical3, @NonNull TextView textViewPercentVertical4, @NonNull TextView textViewPercentVertical5, @NonNull TextView textViewValueVertical1, @NonNull TextView textViewValueVertical2, @NonNull TextView textViewValueVertical3, @NonNull TextView textViewValueVertical4, @NonNull TextView textViewValueVertical5, @NonNull VerticalRangeSeekBar verticalSeekbar1, @NonNull VerticalRangeSeekBar verticalSeekbar2, @NonNull VerticalRangeSeekBar verticalSeekbar3, @NonNull VerticalRangeSeekBar verticalSeekbar4, @NonNull VerticalRangeSeekBar verticalSeekbar5) {
        this.rootView = rootView;
        this.fragmentTimerComponent = fragmentTimerComponent;
        this.lineView1 = lineView1;
        this.lineView2 = lineView2;
        this.lineView3 = lineView3;
        this.lineView4 = lineView4;
        this.llSeekbarArea = llSeekbarArea;
        this.llTextArea = llTextArea;
        this.textViewPercentVertical1 = textViewPercentVertical1;
        this.textViewPercentVertical2 = textViewPercentVertical2;
        this.textViewPercentVertical3 = textViewPercentVertical3;
        this.textViewPercentVertical4 = textViewPercentVertical4;
        this.textViewPercentVertical5 = textViewPercentVertical5;
        this.textViewValueVertical1 = textViewValueVertical1;
        this.textViewValueVertical2 = textViewValueVertical2;
        this.textViewValueVertical3 = textViewValueVertical3;
        this.textViewValueVertical4 = textViewValueVertical4;
        this.textViewValueVertical5 = textViewValueVertical5;
        this.verticalSeekbar1 = verticalSeekbar1;
        this.verticalSeekbar2 = verticalSeekbar2;
        this.verticalSeekbar3 = verticalSeekbar3;
        this.verticalSeekbar4 = verticalSeekbar4;
        this.verticalSeekbar5 = verticalSeekbar5;
    }

    @Override @NonNull
    public RelativeLayout getRoot() { return rootView; }
}
