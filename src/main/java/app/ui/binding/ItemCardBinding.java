/*
 * Declares a data-binding base holding a thumbnail image, a relative layout and a title text view.
 * inflate returns the binding that the data-binding library creates for layout
 * item_settings_selection.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemCardBinding extends ViewDataBinding {
   public static final int DEFAULT_FLAG;
   public final ImageView thumbnailImage;
   public final RelativeLayout rootLayout;
   public final TextView titleText;

   static {
      DEFAULT_FLAG = 0;
   }

   public ItemCardBinding(Object bindingComponent, View root, int localFieldCount, ImageView thumbnailImage, RelativeLayout rootLayout, TextView titleText) {
      super(bindingComponent, root, localFieldCount);
      this.thumbnailImage = thumbnailImage;
      this.rootLayout = rootLayout;
      this.titleText = titleText;
   }

   /**
    * No binding component is passed. attachToRoot decides whether the inflated view is added to
    * root; when it is false, root only supplies layout parameters.
    */
   public static ItemCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return ViewDataBinding.<ItemCardBinding>inflateInternal(inflater, com.telvotro.mobile.R.layout.item_settings_selection, root, attachToRoot, null);
   }
}
