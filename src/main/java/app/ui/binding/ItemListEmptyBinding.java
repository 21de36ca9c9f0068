/*
 * Abstract data-binding base with one TextView, plus a static inflate for the item_list_empty
 * layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.telvotro.mobile.R;

/**
 * Generated-style base of the SingleTextBinding data binding: a layout that is one text view.
 */
public abstract class ItemListEmptyBinding extends ViewDataBinding {
    public final TextView textView;

    protected ItemListEmptyBinding(Object bindingComponent, View root, int localFieldCount, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }

    public static ItemListEmptyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // inflateInternal gets a null binding component, and attachToRoot is forwarded as given.
        return ViewDataBinding.<ItemListEmptyBinding>inflateInternal(inflater, R.layout.item_list_empty, root, attachToRoot, null);
    }
}
