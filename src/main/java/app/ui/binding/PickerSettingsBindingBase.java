/*
 * Abstract data-binding base that pairs two label TextViews with two RecyclerViews, first and
 * second; all four are final and fixed at construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Generated-style base of the PickerSettingsBinding data binding: two labelled pickers.
 */
public abstract class PickerSettingsBindingBase extends ViewDataBinding {
    public final TextView firstLabelTextView;
    public final RecyclerView firstPickerRecyclerView;
    public final TextView secondLabelTextView;
    public final RecyclerView secondPickerRecyclerView;

    /**
     * Arguments alternate label then picker, first pair then second. Since both pairs have the
     * same types, handing over the pairs swapped still compiles.
     */
    protected PickerSettingsBindingBase(Object bindingComponent, View root, int localFieldCount, TextView firstLabelTextView, RecyclerView firstPickerRecyclerView, TextView secondLabelTextView, RecyclerView secondPickerRecyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.firstLabelTextView = firstLabelTextView;
        this.firstPickerRecyclerView = firstPickerRecyclerView;
        this.secondLabelTextView = secondLabelTextView;
        this.secondPickerRecyclerView = secondPickerRecyclerView;
    }
}
