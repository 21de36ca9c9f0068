/*
 * Abstract data-binding base that keeps the one TextView of its layout; subclasses pass the
 * binding component, root and local field count straight to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Generated-style base of the CaptionBindingImpl data binding: a layout that is one text view.
 */
public abstract class CaptionBinding extends ViewDataBinding {
    public final TextView textView;

    protected CaptionBinding(Object bindingComponent, View root, int localFieldCount, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }
}
