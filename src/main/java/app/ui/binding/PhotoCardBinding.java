/*
 * Concrete binding for a photo card layout that has no variables and no observed data. It maps
 * four slots, hands the date text, recycler and see-all button to PhotoSectionBinding, and tags
 * the root with itself. Its dirty flag only records whether a pass is pending, and executeBindings
 * just clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telvotro.mobile.R;

public class PhotoCardBinding extends PhotoSectionBinding {

    /**
     * Slots of the three views that carry ids; the card root takes slot 0.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1;

    public PhotoCardBinding(DataBindingComponent bindingComponent, View root) {
        // 4 slots and no included layouts, so null is passed for the includes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    // The views are mapped once and then handed to the super constructor.
    private PhotoCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, because nothing in this layout is watched for changes.
        super(bindingComponent, root, 0, (TextView) bindings[1], (RecyclerView) bindings[3], (Button) bindings[2]);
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
            // One bit is enough: any non-zero value means a pass is pending, and executeBindings
            // resets the flag to 0.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no change can ever ask for a rebind.
        return false;
    }

    static {
        sViewsWithIds.put(R.id.mod_date_text_view, 1);
        sViewsWithIds.put(R.id.see_all_button, 2);
        sViewsWithIds.put(R.id.photo_recycler_view, 3);
    }

    // No variables: as the data-binding compiler writes it for such a layout, any id is accepted.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
