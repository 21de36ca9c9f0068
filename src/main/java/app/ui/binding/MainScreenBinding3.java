/*
 * Declares a data-binding base for a screen with three RecyclerViews, text and image views, a back
 * button, a divider and the binding of an included menu layout, together with a ScenarioViewModel
 * variable. The constructor only stores the views it is given and leaves viewModel null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.scenario.ScenarioViewModel;

public abstract class MainScreenBinding3 extends ViewDataBinding {
   public static final int DEFAULT_FLAG;
   public final View divider;
   public final ImageButton backButton;
   public final RecyclerView menuList;
   public final ImageView iconImage;
   public final ImageView logoImage;
   public final RecyclerView itemList;
   /**
    * The toolbar is not a view but the nested binding of an included layout, so its own views are
    * reached through it.
    */
   public final LayoutMenuBinding toolbar;
   public final RecyclerView pickerList;
   public final TextView titleText;
   public final LinearLayout contentLayout;
   public final TextView infoText;
   public final TextView footerText;
   /**
    * viewModel is the only field that is not final, and it starts as null.
    */
   public ScenarioViewModel viewModel;
   public final TextView statusText;

   static {
      DEFAULT_FLAG = 0;
   }

   public MainScreenBinding3(Object bindingComponent, View root, int localFieldCount, View divider, ImageButton backButton, RecyclerView menuList, ImageView iconImage, ImageView logoImage, RecyclerView itemList, LayoutMenuBinding toolbar, RecyclerView pickerList, TextView titleText, LinearLayout contentLayout, TextView infoText, TextView footerText, TextView statusText) {
      super(bindingComponent, root, localFieldCount);
      this.divider = divider;
      this.backButton = backButton;
      this.menuList = menuList;
      this.iconImage = iconImage;
      this.logoImage = logoImage;
      this.itemList = itemList;
      this.toolbar = toolbar;
      this.pickerList = pickerList;
      this.titleText = titleText;
      this.contentLayout = contentLayout;
      this.infoText = infoText;
      this.footerText = footerText;
      this.statusText = statusText;
   }
}
