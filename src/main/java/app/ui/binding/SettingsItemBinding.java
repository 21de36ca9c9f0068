/*
 * Declares the views and two model slots (a SplashItem and a SplashAdapter.SplashListener) of a
 * data binding for a list item, and leaves both setters to a subclass. The static inflate builds
 * the binding from the item_splash layout through ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telvotro.mobile.R;

import splash.SplashAdapter;
import splash.SplashItem;

public abstract class SettingsItemBinding extends ViewDataBinding {
    public static final int NO_FLAGS;

    public final ImageView arrowImage;

    public final View divider;

    public final ImageView iconImage;

    public final TextView subtitleText;

    public final TextView titleText;

    public final TextView valueText;

    /**
     * Public and non-final; null until assigned.
     */
    public SplashItem itemModel;

    public SplashAdapter.SplashListener stateModel;

    static {
        NO_FLAGS = 0;
    }

    /**
     * Views arrive in mapper order and are stored by parameter name; _localFieldCount tells
     * ViewDataBinding how many observable fields to track.
     */
    public SettingsItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, View divider, ImageView iconImage, TextView subtitleText, RelativeLayout parentLayout, TextView valueText, ImageView arrowImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowImage = arrowImage;
        this.divider = divider;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    public abstract void setItemModel(SplashItem itemModel);

    public abstract void setState(SplashAdapter.SplashListener stateModel);

    /** Inflates item_splash (a SplashDropBinding through the data binding mapper). */
    public static SettingsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The null binding component selects the default one. With attachToRoot false, the view is
        // inflated against root's layout params but not added to root.
        return ViewDataBinding.<SettingsItemBinding>inflateInternal(inflater, R.layout.item_splash, root, attachToRoot, null);
    }
}
