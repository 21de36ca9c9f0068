/*
 * Abstract base for a photo card layout holding four ImageViews and the enclosing
 * MaterialCardView. PhotoCardsBindingImpl supplies them by constructor position from its mapped
 * slots.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class PhotoCardsBinding extends ViewDataBinding {
    public static final int LAYOUT_ID = 0;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final ImageView thirdImage;

    @NonNull
    public final ImageView fourthImage;

    @NonNull
    public final MaterialCardView photoCard;


    /**
     * Arguments are stored by position, so the second ImageView argument, firstImage1, becomes
     * secondImage.
     */
    public PhotoCardsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView firstImage, ImageView firstImage1, ImageView thirdImage, ImageView fourthImage, MaterialCardView photoCard) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstImage = firstImage;
        this.secondImage = firstImage1;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.photoCard = photoCard;
    }
}
