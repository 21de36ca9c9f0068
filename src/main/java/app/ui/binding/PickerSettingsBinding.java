/*
 * Binds a layout that has no variables. It maps a ScrollView root and two label-and-list pairs
 * into the views held by PickerSettingsBindingBase. Its update cycle only clears dirty flags,
 * since there is nothing to push into the views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telvotro.mobile.R;

public class PickerSettingsBinding extends PickerSettingsBindingBase {
   /**
    * Maps each child view id to its slot in the array from mapBindings, so slots 1 to 4 hold the
    * two labels and two lists. Slot 0 is cast to the ScrollView root.
    */
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long dirtyFlags = -1L;

   static {
      sViewsWithIds.put(R.id.firstLabelTextView, 1);
      sViewsWithIds.put(R.id.firstPickerRecyclerView, 2);
      sViewsWithIds.put(R.id.secondLabelTextView, 3);
      sViewsWithIds.put(R.id.secondPickerRecyclerView, 4);
   }

   public PickerSettingsBinding(DataBindingComponent bindingComponent, View root) {
      // 5 is the array size: the root plus the four id-mapped views.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
   }

   private PickerSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (TextView)bindings[1], (RecyclerView)bindings[2], (TextView)bindings[3], (RecyclerView)bindings[4]);
      ((ScrollView)bindings[0]).setTag(null);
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
         // A single bit is enough because a full rebind is the only kind of change, and
         // executeBindings then clears it.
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
