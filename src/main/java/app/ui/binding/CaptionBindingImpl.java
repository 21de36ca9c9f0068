/*
 * Binds a layout whose only bound view is one TextView and which has no variables, so the binding
 * keeps nothing but a dirty-flag word. Construction maps the root into a one-slot array, clears
 * the TextView's tag, tags the root with this binding and invalidates. executeBindings only clears
 * the flags and writes to no view. As a result, hasPendingBindings reports true from construction
 * until the first executeBindings.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telvotro.mobile.R;

public class CaptionBindingImpl extends CaptionBinding {

    /**
     * A non-zero value means a rebind is pending. After construction only 1 (from invalidateAll)
     * and 0 (from executeBindings) are written.
     */
    public long mDirtyFlags;

    public CaptionBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        // A count of 1 with no includes and no id table gives a one-element array, and the private
        // constructor casts slot 0 to the TextView.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 1, null,
                null));
    }

    private CaptionBindingImpl(DataBindingComponent _bindingComponent, View _root,
                               Object[] _bindings) {
        super(_bindingComponent, _root, 0, (TextView) _bindings[0]);
        // -1 sets every bit until invalidateAll below narrows it to 1.
        this.mDirtyFlags = -1;
        this.textView.setTag(null);
        _root.setTag(R.id.dataBinding, this);
        // invalidateAll requests a rebind, so the flags stay non-zero until that pass runs
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is written to the TextView, so clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }

    // No variables: as the data-binding compiler writes it for such a layout, any id is accepted.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
