/*
 * Abstract data-binding base that keeps one ImageView; its static inflate hands the item_frame
 * layout to DataBindingUtil.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Generated-style base of the ImageOnlyBinding data binding: a layout that is one image view.
 */
public abstract class ImageBaseBinding extends ViewDataBinding {
    public final ImageView imageView;

    protected ImageBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }

    /**
     * The concrete class returned is whichever binding DataBindingUtil maps to item_frame;
     * attachToRoot is forwarded unchanged.
     */
    public static ImageBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.telvotro.mobile.R.layout.item_frame, root, attachToRoot);
    }
}
