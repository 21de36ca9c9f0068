/*
 * Base for a data binding that exposes one TextView. The superclass receives the binding
 * component, the root and the count of observed fields, and the subclass supplies the view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Generated-style base of the TextOnlyBinding data binding: one text view.
 */
public abstract class TextBaseBinding extends ViewDataBinding {
    public final TextView textView;

    protected TextBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }
}
