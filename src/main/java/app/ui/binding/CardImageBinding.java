/*
 * Abstract data-binding holder for a card layout. The constructor passes the root view and the
 * observer count to ViewDataBinding, then keeps two image views and the card view as final fields
 * for subclasses and callers.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class CardImageBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final ImageView leftImage;
    @NonNull
    public final ImageView rightImage;

    /**
     * Argument order sets the fields: the first ImageView becomes leftImage and the second becomes
     * rightImage.
     */
    public CardImageBinding(Object obj, View view, int i, ImageView imageView, ImageView imageView2, MaterialCardView materialCardView) {
        super(obj, view, i);
        this.leftImage = imageView;
        this.rightImage = imageView2;
        this.cardView = materialCardView;
    }
}
