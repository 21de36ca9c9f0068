/*
 * Concrete binding for the photo card layout. The id table places the card and four image views in
 * slots 1 to 5 of a six-slot array filled by mapBindings, with slot 0 being the root
 * ConstraintLayout. The private constructor passes the slots up by position. With no variables or
 * observed fields, invalidateAll sets a single pending bit, and executeBindings clears it without
 * writing to any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.telvotro.mobile.R;

public class PhotoCardsBindingImpl extends PhotoCardsBinding {

    public static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.session_photo_card_view, 1);
        sViewIds.put(R.id.photo_image_view, 2);
        sViewIds.put(R.id.select_image_view, 3);
        sViewIds.put(R.id.sd_card_image_view, 4);
        sViewIds.put(R.id.playImageView, 5);
    }

    public long mDirtyFlags;

    public PhotoCardsBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        // The count of 6 is the highest slot in sViewIds (5) plus one for the root in slot 0.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 6, null, sViewIds));
    }

    private PhotoCardsBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // Slots reach the fields out of order. Slot 2 (photo_image_view) becomes firstImage, slot
        // 5 (playImageView) secondImage, slot 4 (sd_card_image_view) thirdImage, slot 3
        // (select_image_view) fourthImage, and slot 1 photoCard.
        super(_bindingComponent, _root, 0, (ImageView) _bindings[2],
                (ImageView) _bindings[5],
                (ImageView) _bindings[4],
                (ImageView) _bindings[3],
                (MaterialCardView) _bindings[1]);
        // -1 marks every bit pending until invalidateAll below sets 1.
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) _bindings[0]).setTag(null);

        _root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only flag bit used. Any non-zero value makes hasPendingBindings return true
            // until executeBindings runs.
            mDirtyFlags = 1L;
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
            mDirtyFlags = 0;
        }
    }

    // No variables: as the data-binding compiler writes it for such a layout, any id is accepted.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
