/*
 * Fills two text views from a CameraPropertyUiData. setViewModel stores the model and marks it
 * dirty, and executeBindings later turns the model's propertyName and optionName into display
 * labels through ViewUtilsBase.
 */
package app.ui.binding;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.cameracontrol.CameraPropertyUiData;

import com.telvotro.mobile.R;

import app.viewutils.ViewUtilsBase;

public class OptionTextBindingImpl extends OptionTextBinding {
    public long dirtyFlags;

    public OptionTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Each mapBindings call builds a new array over the same root; slot 0 is the layout, 1 the
        // title and 2 the subtitle. The field count is zero because nothing here is observed.
        super(bindingComponent, root, 0, (TextView) ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null)[1], (LinearLayout) ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null)[0], (TextView) ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null)[2]);
        this.dirtyFlags = -1L;
        this.titleText.setTag(null);
        this.contentLayout.setTag(null);
        this.subtitleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CameraPropertyUiData cameraPropertyUiData = this.viewModel;

        String propertyName = null;
        // Bit 0 is the view model and bit 1 a full rebind; either one triggers the update.
        long j2 = j & 3;
        String optionName;

        // A null model leaves both names null, and those nulls are still passed to the label
        // helpers.
        if (j2 != 0 && cameraPropertyUiData != null) {
            optionName = cameraPropertyUiData.optionName;
            propertyName = cameraPropertyUiData.propertyName;
        } else {
            optionName = null;
        }
        if (j2 != 0) {
            Context context = this.titleText.getContext();

            this.titleText.setText(new ViewUtilsBase(15).getPropertyLabel(propertyName, context));
            Context context2 = this.subtitleText.getContext();

            this.subtitleText.setText(new ViewUtilsBase(15).localizeOptionLabel(optionName, context2));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 alone marks a full rebind.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int remainder) {
        // No observable fields are registered, so there is never a change to react to.
        return false;
    }

    @Override
    public void setViewModel(CameraPropertyUiData viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        // Schedules executeBindings, which applies bit 0 on the next pass.
        requestRebind();
    }

    // Variable id 6 is the view model.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 6) {
            return false;
        }
        setViewModel((CameraPropertyUiData) variable);
        return true;
    }
}
