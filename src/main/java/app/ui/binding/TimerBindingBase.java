/*
 * Base for a data binding with two timer rows, each made of a label, a duration text and an edit
 * field. The constructor hands the component, root and observed-field count to ViewDataBinding and
 * stores the six views. A subclass decides how its variables fill them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.telvotro.mobile.adapter.TelvotroEditText;

/**
 * Generated-style base of the TimerSettingsBinding data binding: two labelled timer inputs.
 */
public abstract class TimerBindingBase extends ViewDataBinding {
    public final TextView firstLabelTextView;
    public final TextView firstTimeDurationTextView;
    public final TelvotroEditText firstTimerTextEditText;
    public final TextView secondLabelTextView;
    public final TextView secondTimeDurationTextView;
    public final TelvotroEditText secondTimerTextEditText;

    /**
     * The six views follow the three superclass arguments, first row then second row. Within each
     * row the order is label, duration, then edit field, and swapping same-typed neighbours would
     * still compile.
     */
    protected TimerBindingBase(Object bindingComponent, View root, int localFieldCount, TextView firstLabelTextView, TextView firstTimeDurationTextView, TelvotroEditText firstTimerTextEditText, TextView secondLabelTextView, TextView secondTimeDurationTextView, TelvotroEditText secondTimerTextEditText) {
        super(bindingComponent, root, localFieldCount);
        this.firstLabelTextView = firstLabelTextView;
        this.firstTimeDurationTextView = firstTimeDurationTextView;
        this.firstTimerTextEditText = firstTimerTextEditText;
        this.secondLabelTextView = secondLabelTextView;
        this.secondTimeDurationTextView = secondTimeDurationTextView;
        this.secondTimerTextEditText = secondTimerTextEditText;
    }
}
