/*
 * Binds a photo card layout that has no variables. mapBindings fills four slots: the
 * ConstraintLayout root at 0, and the card, photo image and selection image at 1 to 3, which are
 * handed to PhotoCardBindingBase. executeBindings only clears the single dirty bit that
 * invalidateAll sets.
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

public class SessionPhotoCardBinding extends PhotoCardBindingBase {
   /**
    * Maps each child id to its slot. The base constructor receives slots 2 and 3 before slot 1, so
    * its parameter order differs from the slot order.
    */
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long dirtyFlags = -1L;

   static {
      sViewsWithIds.put(R.id.session_photo_card_view, 1);
      sViewsWithIds.put(R.id.photo_image_view, 2);
      sViewsWithIds.put(R.id.select_image_view, 3);
   }

   public SessionPhotoCardBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
   }

   private SessionPhotoCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (ImageView)bindings[2], (ImageView)bindings[3], (MaterialCardView)bindings[1]);
      ((ConstraintLayout)bindings[0]).setTag(null);
      // The binding is stored as the root's tag so the library can find it from the view.
      root.setTag(R.id.dataBinding, this);
      this.invalidateAll();
   }

   @Override
   public void executeBindings() {
      synchronized (this) {
         this.dirtyFlags = 0L;
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         if (this.dirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         this.dirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   // No variables: as the data-binding compiler writes it for such a layout, any id is accepted.
   @Override
   public boolean setVariable(int variableId, Object variable) {
      return true;
   }
}
