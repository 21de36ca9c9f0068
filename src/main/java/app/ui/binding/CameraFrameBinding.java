/*
 * Binds a camera screen layout: a preview surface, a frame image, a RecyclerView of frames,
 * several buttons, a progress container and an included menu layout. The constructor maps eleven
 * slots, registers the included menu as a contained binding, then invalidates. From then on,
 * invalidateAll, hasPendingBindings, executeBindings and setLifecycleOwner each forward to the
 * menu binding, so it rebinds and observes along with this one. No view here is bound to data
 * apart from the menu, so executeBindings only clears flags.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.telvotro.mobile.R;

public class CameraFrameBinding extends CameraBaseBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0's layout includes layout_menu, and mapBindings places that included binding in
        // slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[]{"layout_menu"}, new int[]{1},
                new int[]{R.layout.layout_menu});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.frameLayout, 2);
        sViewsWithIds.put(R.id.cameraPreview, 3);
        sViewsWithIds.put(R.id.frameImageView, 4);
        sViewsWithIds.put(R.id.liveFrameRecyclerView, 5);
        sViewsWithIds.put(R.id.removeFrameButton, 6);
        sViewsWithIds.put(R.id.addFrameButton, 7);
        sViewsWithIds.put(R.id.deleteFrameButton, 8);
        sViewsWithIds.put(R.id.buttonStart, 9);
        sViewsWithIds.put(R.id.progressContainer, 10);
    }


    public long mDirtyFlags;

    public CameraFrameBinding(
            @NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private CameraFrameBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // localFieldCount 1 reserves field id 0 for the included menu binding, which is the id
        // onFieldChange checks.
        super(bindingComponent, root, 1,
                (android.widget.ImageView) bindings[7], (android.widget.ImageButton) bindings[9], (com.telvotro.mobile.views.AutoFitSurfaceView) bindings[3], (android.widget.ImageView) bindings[8], (android.widget.ImageView) bindings[4], (android.widget.FrameLayout) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[5], (LayoutMenuBinding) bindings[1], (android.widget.FrameLayout) bindings[10], (android.widget.ImageView) bindings[6]);
        this.mDirtyFlags = -1L;
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Registering the menu as a contained binding ties its rebinding to this binding's
        // executeBindings pass.
        setContainedBinding(this.layoutMenu);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the invalidate-all bit. Bit 0x1 is set only by onChangeLayoutMenu.
            this.mDirtyFlags = 0x4L;
        }
        this.layoutMenu.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the menu also counts, so this returns true even when this binding's own
        // flags are clear.
        if (this.layoutMenu.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.layoutMenu);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLayoutMenu((LayoutMenuBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 from the menu sets bit 0x1 and returns true. Any other id is ignored.
     */
    private boolean onChangeLayoutMenu(LayoutMenuBinding LayoutMenu, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.layoutMenu.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts only variable id 6 but stores nothing, so a value passed for 6 has no effect on
        // the views.
        return 6 == variableId;
    }

}
