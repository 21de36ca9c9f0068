/*
 * Binds a layout holding a progress area and a RecyclerView, with no variables and no observed
 * fields. The constructor maps the root's views into a three-slot array, passes the RecyclerView
 * and the wrapped progress view to the base class, then marks the binding dirty. executeBindings
 * only clears that flag, so a rebind changes no view, and hasPendingBindings stays true until it
 * runs.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.telvotro.mobile.R;

public class BrivoRiaBinding extends BaseBrivoRiaBinding  {

    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is left for the
     * root.
     */
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progressLayout, 1);
        sViewsWithIds.put(R.id.brivoRiaRecyclerView, 2);
    }

    public long mDirtyFlags;

    public BrivoRiaBinding(
            @NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three slots. The root is slot 0, progressLayout is slot 1 and
        // brivoRiaRecyclerView is slot 2, with no includes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private BrivoRiaBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Slot 1 is wrapped only when it is present, so a layout without progressLayout passes
        // null instead of failing in bindPresetResult.
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , bindings[1] != null ? PresetListBinding.bindPresetResult((View) bindings[1]) : null
        );

        // -1L marks every bit dirty until invalidateAll, at the end of the constructor, narrows it
        // to the single bit 0x1.
        this.mDirtyFlags = -1L;
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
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
            this.mDirtyFlags = 0;
        }
    }

    // No variables: as the data-binding compiler writes it for such a layout, any id is accepted.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
