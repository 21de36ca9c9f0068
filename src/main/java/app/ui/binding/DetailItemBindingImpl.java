/*
 * Binds one settings row to its views. Each setter stores its variable, sets that variable's dirty
 * bit and requests a rebind. executeBindings later copies the row's text and value into the title
 * and subtitle and toggles icon and subtitle visibility. A ClickHandler on the container routes
 * taps to onItemClicked, which reads the listener, item and position at tap time, so changing the
 * listener or position needs no view update.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.settings.storage.SettingsAdapter;
import app.settings.storage.SettingsRow;
import ui.ClickHandler;

import com.telvotro.mobile.R;

import app.widget.CommonUtils;

public class DetailItemBindingImpl extends DetailItemBinding implements ClickHandler.ItemClickListener {
   /**
    * Dirty bits are 1 for position, 2 for listener, 4 for item and 8 for a full rebind. The
    * starting -1 is replaced by 8 when the constructor calls invalidateAll.
    */
   public long dirtyFlags = -1L;
   public final ConstraintLayout container;
   public final View.OnClickListener clickListener;

   public DetailItemBindingImpl(DataBindingComponent bindingComponent, View root) {
      // mapBindings fills 4 slots, which the private constructor casts as container 0, title 1,
      // subtitle 2 and icon 3.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
   }

   private DetailItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (ImageView)bindings[3], (TextView)bindings[1], (TextView)bindings[2]);
      this.iconImage.setTag(null);
      this.titleText.setTag(null);
      this.container = (ConstraintLayout)bindings[0];
      this.container.setTag(null);
      this.subtitleText.setTag(null);
      // Storing the binding as a tag on the root lets the data-binding library find it again from
      // the view.
      root.setTag(R.id.dataBinding, this);
      this.clickListener = new ClickHandler(this, 1);
      this.invalidateAll();
   }

   @Override
   public final void onItemClicked(int id, View view) {
      SettingsAdapter.SettingClickListener listener = this.listener;
      SettingsRow item = this.item;
      Integer position = this.position;
      if(listener != null) {
         // item and position are passed on as they are, so a listener can receive null for either.
         listener.onSettingClick(item, position);
      }

   }

   @Override
   public void executeBindings() {
      long dirty;
      synchronized (this) {
         dirty = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      SettingsRow item = this.item;
      String text = null;
      String value = null;
      boolean iconVisible = false;
      boolean valueVisible = false;
      // Mask 12 is bits 4 and 8, a new item or a full rebind. After setItem alone dirty is 4, and
      // 4 & 12 = 4, so text and value are read. After setPosition alone dirty is 1, and no view is
      // touched. A null item leaves both strings null.
      if((dirty & 12L) != 0L) {
         if(item != null) {
            text = item.text;
            value = item.value;
         }

         // The icon is shown only for items without a value
         iconVisible = value == null;
         valueVisible = value != null;
      }

      if((dirty & 12L) != 0L) {
         CommonUtils.setVisibleOrGone(this.iconImage, iconVisible);
         androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, text);
         androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, value);
         CommonUtils.setVisibleOrGone(this.subtitleText, valueVisible);
      }

      // The click listener never changes, so it is attached only on the full-rebind bit that
      // invalidateAll sets.
      if((dirty & 8L) != 0L) {
         this.container.setOnClickListener(this.clickListener);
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
         this.dirtyFlags = 8L;
      }

      this.requestRebind();
   }

   @Override
   public void setPosition(Integer position) {
      this.position = position;
      synchronized (this) {
         this.dirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(2);
      this.requestRebind();
   }

   @Override
   public void setListener(SettingsAdapter.SettingClickListener listener) {
      this.listener = listener;
      synchronized (this) {
         this.dirtyFlags |= 2L;
      }

      this.notifyPropertyChanged(3);
      this.requestRebind();
   }

   @Override
   public void setItem(SettingsRow item) {
      this.item = item;
      synchronized (this) {
         this.dirtyFlags |= 4L;
      }

      this.notifyPropertyChanged(4);
      this.requestRebind();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   // Its variables are set through their setters only.
   @Override
   public boolean setVariable(int variableId, Object variable) {
      return false;
   }
}
