/*
 * Abstract data binding that holds only a public SunTimesViewModel, which callers set on the
 * binding.
 */
package app.ui.binding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import app.sun.SunTimesViewModel;

/**
 * Generated-style base of the LiveDataMenuBinding data binding: the sun-times view model it shows.
 */
public abstract class BaseMenuBinding extends ViewDataBinding {
    public SunTimesViewModel viewModel;

    protected BaseMenuBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
