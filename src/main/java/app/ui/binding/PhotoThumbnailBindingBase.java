/*
 * Abstract data-binding base holding one thumbnail ImageView; the constructor passes binding
 * component, root and local field count to ViewDataBinding and stores the image view as a final
 * field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Generated-style base of the PhotoThumbnailBinding data binding: one photo thumbnail.
 */
public abstract class PhotoThumbnailBindingBase extends ViewDataBinding {
    public final ImageView itemPhotoImageView;

    protected PhotoThumbnailBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView itemPhotoImageView) {
        super(bindingComponent, root, localFieldCount);
        this.itemPhotoImageView = itemPhotoImageView;
    }
}
