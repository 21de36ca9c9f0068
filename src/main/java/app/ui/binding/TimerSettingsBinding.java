/*
 * Binds a timer settings layout with two rows under a LinearLayout root, each row a label, a
 * duration text and a TelvotroEditText, and has no bound expressions. The constructor maps the
 * views into slots, passes them to TimerBindingBase and tags the root. executeBindings has nothing
 * to apply and only clears the dirty flag set by invalidateAll.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telvotro.mobile.R;

public class TimerSettingsBinding extends TimerBindingBase  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 3 hold the first row and slots 4 to 6 the second, leaving slot 0 for the
        // root; the superclass receives them in this slot order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.firstLabelTextView, 1);
        sViewsWithIds.put(R.id.firstTimeDurationTextView, 2);
        sViewsWithIds.put(R.id.firstTimerTextEditText, 3);
        sViewsWithIds.put(R.id.secondLabelTextView, 4);
        sViewsWithIds.put(R.id.secondTimeDurationTextView, 5);
        sViewsWithIds.put(R.id.secondTimerTextEditText, 6);
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    public TimerSettingsBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the six mapped views plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private TimerSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2]
                , (com.telvotro.mobile.adapter.TelvotroEditText) bindings[3], (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5], (com.telvotro.mobile.adapter.TelvotroEditText) bindings[6]
                );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // Storing this under R.id.dataBinding lets the binding be found again from its root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough since there are no variables; hasPendingBindings stays true
                // until executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // No variables: as the data-binding compiler writes it for such a layout, any id is accepted.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
