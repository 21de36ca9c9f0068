/*
 * Concrete binding for a photo thumbnail card that has no variables and no observed data. It maps
 * two slots, hands the image view to PhotoThumbnailBindingBase and tags the root with itself. Its
 * dirty flag only records whether a pass is pending, and executeBindings just clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telvotro.mobile.R;

public class PhotoThumbnailBinding extends PhotoThumbnailBindingBase {

    /**
     * Holds the slot of the one view with an id, the thumbnail image; the card root is slot 0.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1;

    public PhotoThumbnailBinding(DataBindingComponent bindingComponent, View root) {
        // 2 slots and no included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    // The views are mapped once and then handed to the super constructor.
    private PhotoThumbnailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields; only the image view is passed up.
        super(bindingComponent, root, 0, (ImageView) bindings[1]);
        ((CardView) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough to mark a pending pass, and executeBindings resets the flag to 0.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no change ever needs a rebind.
        return false;
    }

    static {
        sViewsWithIds.put(R.id.item_photo_image_view, 1);
    }

    // No variables: as the data-binding compiler writes it for such a layout, any id is accepted.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
