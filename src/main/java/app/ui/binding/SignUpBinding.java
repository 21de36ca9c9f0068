/*
 * Groups the sign-up form's views with the root: the register button, the country picker, four
 * text inputs, the nested menu binding and an inner layout. The public constructor stores each
 * argument unchanged and does no lookup. The caller must therefore find every view and bind the
 * menu before construction.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.hbb20.CountryCodePicker;

/** View binding for fragment_sign_up.xml; RegisterActivity.createBinding looks the views up. */
public final class SignUpBinding implements ViewBinding {
    @NonNull private final RelativeLayout rootView;
    @NonNull public final ImageButton registerButton;
    @NonNull public final CountryCodePicker countryPicker;
    @NonNull public final EditText emailInput;
    @NonNull public final EditText firstNameInput;
    /**
     * passwordInput is a plain EditText, and this holder applies no masking or validation to its
     * text.
     */
    @NonNull public final EditText passwordInput;
    @NonNull public final EditText lastNameInput;
    @NonNull public final LayoutMenuBinding menu;
    /**
     * rootLayout is a separate field from rootView, and getRoot returns rootView, not this one, so
     * code that needs the whole screen should call getRoot.
     */
    @NonNull public final RelativeLayout rootLayout;

    public SignUpBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton registerButton,
            @NonNull CountryCodePicker countryPicker, @NonNull EditText emailInput, @NonNull EditText firstNameInput,
            @NonNull EditText passwordInput, @NonNull EditText lastNameInput, @NonNull LayoutMenuBinding menu,
            @NonNull RelativeLayout rootLayout) {
        this.rootView = rootView;
        this.registerButton = registerButton;
        this.countryPicker = countryPicker;
        this.emailInput = emailInput;
        this.firstNameInput = firstNameInput;
        this.passwordInput = passwordInput;
        this.lastNameInput = lastNameInput;
        this.menu = menu;
        this.rootLayout = rootLayout;
    }

    @Override @NonNull
    public RelativeLayout getRoot() { return rootView; }
}
