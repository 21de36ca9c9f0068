/*
 * Declares the three views and the CameraPropertyUiData slot of a data binding that shows a
 * property label and an option label; the subclass OptionTextBindingImpl does the rebinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.cameracontrol.CameraPropertyUiData;

public abstract class OptionTextBinding extends ViewDataBinding {
    /**
     * Holds 0; it is set in the static block.
     */
    public static final int NO_FLAGS;

    public final TextView titleText;
    public final LinearLayout contentLayout;
    public final TextView subtitleText;

    /**
     * Protected so the subclass can read it when binding; getViewModel returns whatever was last
     * set.
     */
    protected CameraPropertyUiData viewModel;

    static {
        NO_FLAGS = 0;
    }

    public OptionTextBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, LinearLayout contentLayout, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
    }

    /**
     * Implementations store the model and schedule a rebind.
     */
    public abstract void setViewModel(CameraPropertyUiData viewModel);

    public CameraPropertyUiData getViewModel() {
        return viewModel;
    }
}
