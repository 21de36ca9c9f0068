/*
 * Abstract data-binding base for a layout whose one bound view is an ImageView, carrying a
 * SplashListener that subclasses set through setHandler. The static inflate delegates to
 * ViewDataBinding.inflateInternal and passes no binding component.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.telvotro.mobile.R;
import splash.SplashAdapter;

public abstract class ImageBindingBase extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public SplashAdapter.SplashListener mListener;
    public final ImageView mImageView;

    static {
        DEFAULT_VALUE = 0;
    }

    public ImageBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ImageView image
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mImageView = image;
    }
    /**
     * Implementations store the handler and schedule a rebind; null is allowed by the annotation.
     */
    public abstract void setHandler(@Nullable SplashAdapter.SplashListener handler);

    /** Inflates item_splash_add (an ImageRowBinding through the data binding mapper). */
    public static ImageBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ImageBindingBase>inflateInternal(inflater, R.layout.item_splash_add, root, attachToRoot, null);
    }
}
