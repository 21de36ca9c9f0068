/*
 * Abstract data-binding base for a photo detail screen. The screen holds a zoomable
 * TouchImageView, a histogram, three buttons and an included menu binding. The constructor passes
 * the root view and observer count to ViewDataBinding and keeps the views in final fields.
 * mViewModel is left for a subclass's setVariable to fill in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.telvotro.mobile.flex.histogram.HistogramView;
import com.ortiz.touchview.TouchImageView;

import app.photo.SharePhotoViewModel;

public abstract class ImageDetailBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;
    @Bindable
    public SharePhotoViewModel mViewModel;
    @NonNull
    public final MaterialButton primaryButton;
    @NonNull
    public final HistogramView histogramView;
    @NonNull
    public final LayoutMenuBinding menuBinding;
    @NonNull
    public final MaterialButton secondaryButton;
    @NonNull
    public final MaterialButton tertiaryButton;
    @NonNull
    public final TouchImageView touchImageView;
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Subclasses must pass views in this constructor's order, not the field order. For example,
     * the first MaterialButton becomes primaryButton, the second secondaryButton and the third
     * tertiaryButton.
     */
    public ImageDetailBinding(Object obj, View view, int i, TouchImageView touchImageView, RelativeLayout relativeLayout, ConstraintLayout constraintLayout, MaterialButton materialButton, HistogramView histogramView, LayoutMenuBinding layoutMenuBinding, MaterialButton materialButton2, MaterialButton materialButton3) {
        super(obj, view, i);
        this.touchImageView = touchImageView;
        this.contentLayout = constraintLayout;
        this.primaryButton = materialButton;
        this.histogramView = histogramView;
        this.menuBinding = layoutMenuBinding;
        this.secondaryButton = materialButton2;
        this.tertiaryButton = materialButton3;
    }

}
