/*
 * Holds one of five root-and-two-children view sets under one class. Each constructor records a
 * type code and stores the three views as Object fields, and getRoot uses that code to cast the
 * root back to a View. Callers must cast secondView and thirdView to the types of whichever
 * constructor built the instance, since the fields keep no type of their own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvotro.mobile.adapter.TelvotroEditText;
import com.ortiz.touchview.TouchImageView;
import com.shawnlin.numberpicker.NumberPicker;

public final class FlexibleViewBinding implements androidx.viewbinding.ViewBinding {
   // Tells which constructor built this binding, and so how the root view is typed
   public final int bindingType;

   public final Object rootView;

   public final Object secondView;

   public final Object thirdView;

   public FlexibleViewBinding(View rootView, EditText secondView, TextView thirdView) {
      this.bindingType = 3;
      this.rootView = rootView;
      this.secondView = secondView;
      this.thirdView = thirdView;
   }

   public RelativeLayout getRelativeRoot() {
      return (RelativeLayout)this.rootView;
   }

   @Override
   public View getRoot() {
      // Codes 0 and 1 come from RelativeLayout roots, 2 from a ConstraintLayout root, and 3 and 4
      // from plain View roots. Code 4 has no case of its own and is handled by default.
      switch (this.bindingType) {
         case 0:
            return getRelativeRoot();
         case 1:
            return getRelativeRoot();
         case 2:
            return (ConstraintLayout) this.rootView;
         case 3:
            return (View) this.rootView;
         default:
            return (View) this.rootView;
      }
   }

   /**
    * Here the TextView comes before the NumberPicker in the parameter list, but it is still stored
    * in thirdView.
    */
   public FlexibleViewBinding(View rootView, TextView thirdView, NumberPicker secondView) {
      this.bindingType = 4;
      this.rootView = rootView;
      this.thirdView = thirdView;
      this.secondView = secondView;
   }

   public FlexibleViewBinding(RelativeLayout rootView, ImageView secondView, TextView thirdView) {
      this.bindingType = 1;
      this.rootView = rootView;
      this.secondView = secondView;
      this.thirdView = thirdView;
   }

   public FlexibleViewBinding(RelativeLayout rootView, TelvotroEditText secondView, TextView thirdView) {
      this.bindingType = 0;
      this.rootView = rootView;
      this.secondView = secondView;
      this.thirdView = thirdView;
   }

   public FlexibleViewBinding(ConstraintLayout rootView, TouchImageView secondView, ProgressBar thirdView) {
      this.bindingType = 2;
      this.rootView = rootView;
      this.secondView = secondView;
      this.thirdView = thirdView;
   }
}
