/*
 * Concrete binding for layout_menu. A static table maps each view id to a slot in the array that
 * mapBindings fills from the root, and the private constructor passes the slots up to
 * LayoutMenuBinding by position, with slot 0 being the root ConstraintLayout. The layout has no
 * variables or observed fields, so the dirty flags only record whether invalidateAll has run since
 * the last executeBindings. executeBindings clears them without touching any view.
 * MainFragmentBindingImpl invalidates, checks and executes this binding as part of its own passes.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.telvotro.mobile.R;

public class LayoutMenuBindingImpl extends LayoutMenuBinding  {

    /**
     * The table uses slots 1 to 10 and leaves slot 0 for the root. The array size passed to
     * mapBindings (11) must stay one above the highest slot.
     */
    public static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.backImageView, 1);
        sViewIds.put(R.id.flexInfoCardView, 2);
        sViewIds.put(R.id.flexInfoTextView, 3);

        sViewIds.put(R.id.settingsImageView, 4);
        sViewIds.put(R.id.giftImageView, 5);
        sViewIds.put(R.id.gpsMenuLayout, 6);
        sViewIds.put(R.id.gpsNest, 7);
        sViewIds.put(R.id.gpsIcon, 8);
        sViewIds.put(R.id.telvotroLogoImageView, 9);
        sViewIds.put(R.id.batteryLevelTextView, 10);
    }

    /**
     * -1 marks every bit pending until the constructor's invalidateAll sets 2.
     */
    public long mDirtyFlags = -1;

    public LayoutMenuBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 11, null,
                sViewIds));
    }

    private LayoutMenuBindingImpl(DataBindingComponent _bindingComponent, View _root,
                                  Object[] _bindings) {
        // Slot order differs from argument order. For example, slot 10 (batteryLevelTextView) is
        // the second argument and slot 4 (settingsImageView) is the last. Changing sViewIds means
        // changing these casts to match.
        super(_bindingComponent, _root, 0, (ImageView) _bindings[1],
                (TextView) _bindings[10],
                (MaterialCardView) _bindings[2],
                (TextView) _bindings[3],
                (ImageView) _bindings[5],
                (ImageView) _bindings[8],
                (RelativeLayout) _bindings[6],
                (ImageView) _bindings[7],
                (ConstraintLayout) _bindings[0],
                (ImageView) _bindings[9],
                (ImageView) _bindings[4]);
        this.mDirtyFlags = -1;
        this.menuRoot.setTag(null);
        _root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is this binding's only flag bit, a full rebind. Any non-zero value makes
            // hasPendingBindings return true.
            mDirtyFlags = 2;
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
            // No view takes a bound value, so clearing the flags completes the pass.
            mDirtyFlags = 0;
        }
    }

    // No variables: as the data-binding compiler writes it for such a layout, any id is accepted.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
