/*
 * Abstract data-binding base that keeps a card's photo image, its selection image and the
 * MaterialCardView holding them, all set once in the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.card.MaterialCardView;

/**
 * Generated-style base of the SessionPhotoCardBinding data binding: a photo card with its selection mark.
 */
public abstract class PhotoCardBindingBase extends ViewDataBinding {
    public final ImageView photoImageView;
    public final ImageView selectImageView;
    public final MaterialCardView sessionPhotoCardView;

    /**
     * The three view arguments are stored in the order given; nothing checks that they sit under
     * root.
     */
    protected PhotoCardBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView photoImageView, ImageView selectImageView, MaterialCardView sessionPhotoCardView) {
        super(bindingComponent, root, localFieldCount);
        this.photoImageView = photoImageView;
        this.selectImageView = selectImageView;
        this.sessionPhotoCardView = sessionPhotoCardView;
    }
}
