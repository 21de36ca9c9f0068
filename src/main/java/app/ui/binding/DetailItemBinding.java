/*
 * Declares the data-binding base for a settings detail row. It holds the icon, title and subtitle
 * views passed in by a subclass. It also holds the row item, click listener and position
 * variables, which a subclass stores through the three abstract setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.settings.storage.SettingsAdapter;
import app.settings.storage.SettingsRow;

public abstract class DetailItemBinding extends ViewDataBinding {
   public static final int DEFAULT_FLAG;
   public final ImageView iconImage;
   public SettingsRow item;
   public SettingsAdapter.SettingClickListener listener;
   public Integer position;
   public final TextView subtitleText;
   public final TextView titleText;

   static {
      DEFAULT_FLAG = 0;
   }

   /**
    * The three views are final and fixed here. The item, listener and position variables stay null
    * until their setters run.
    */
   public DetailItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconImage, TextView titleText, TextView subtitleText) {
      super(bindingComponent, root, localFieldCount);
      this.iconImage = iconImage;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
   }

   public abstract void setItem(SettingsRow item);

   public abstract void setListener(SettingsAdapter.SettingClickListener listener);

   public abstract void setPosition(Integer position);
}
