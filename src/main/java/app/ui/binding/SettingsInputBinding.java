/*
 * Inflates the settings input layout as a view binding and looks up the save button, input field,
 * included menu and heading, wrapping the menu in its own LayoutMenuBinding. If any lookup returns
 * null, it throws with the resource name of that view. getRoot returns the LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvotro.mobile.R;

public final class SettingsInputBinding implements androidx.viewbinding.ViewBinding {
   public final EditText inputField;
   public final LayoutMenuBinding menuBinding;
   public final Button saveButton;
   public final LinearLayout rootLayout;
   public final TextView headingText;

   public SettingsInputBinding(LinearLayout rootLayout, Button saveButton, EditText inputField, LayoutMenuBinding menuBinding, TextView headingText) {
      this.rootLayout = rootLayout;
      this.saveButton = saveButton;
      this.inputField = inputField;
      this.menuBinding = menuBinding;
      this.headingText = headingText;
   }

   public static SettingsInputBinding inflate(LayoutInflater inflater) {
      // The layout is inflated without a parent, so the root is not attached anywhere and gets no
      // layout parameters from a container.
      View root = inflater.inflate(R.layout.fragment_settings_input, null, false);
      // missingId is set before each lookup, so when a lookup returns null it already names that
      // view. For example, a null input field leaves it at editTextInputProcess, and the lookups
      // after it are skipped.
      int missingId = R.id.buttonSettingsSaveProcess;
      Button saveButton = (Button)ViewBindings.findChildViewById(root, R.id.buttonSettingsSaveProcess);
      if(saveButton != null) {
         missingId = R.id.editTextInputProcess;
         EditText inputField = (EditText)ViewBindings.findChildViewById(root, R.id.editTextInputProcess);
         if(inputField != null) {
            missingId = R.id.menu;
            View menuView = ViewBindings.findChildViewById(root, R.id.menu);
            if(menuView != null) {
               LayoutMenuBinding menuBinding = LayoutMenuBinding.bind(menuView);
               missingId = R.id.textViewSettingsInputHeading;
               TextView headingText = (TextView)ViewBindings.findChildViewById(root, R.id.textViewSettingsInputHeading);
               if(headingText != null) {
                  // The root is cast to LinearLayout, so the layout's top view must be one.
                  return new SettingsInputBinding((LinearLayout)root, saveButton, inputField, menuBinding, headingText);
               }
            }
         }
      }

      String resourceName = root.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public View getRoot() {
      return this.rootLayout;
   }
}
