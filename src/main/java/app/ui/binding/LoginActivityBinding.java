/*
 * Builds the login screen binding from activity_login: two EditText fields and two buttons under a
 * RelativeLayout root. The one-argument inflate forwards to the three-argument form with no
 * parent. That form inflates detached, attaches if asked, and passes the tree to bind. bind checks
 * four ids in order and throws on the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvotro.mobile.R;

/** View binding for activity_login.xml. */
public final class LoginActivityBinding implements ViewBinding {
    @NonNull private final RelativeLayout rootView;
    @NonNull public final RelativeLayout rootLayout;
    @NonNull public final EditText emailEditText;
    @NonNull public final EditText passwordEditText;
    @NonNull public final Button loginButton;
    @NonNull public final Button signUpButton;

    private LoginActivityBinding(@NonNull RelativeLayout rootView, @NonNull EditText emailEditText,
            @NonNull EditText passwordEditText, @NonNull Button loginButton, @NonNull Button signUpButton) {
        this.rootView = rootView;
        // rootLayout is set to the same object as rootView, so it and getRoot() always refer to
        // one view, and no id lookup is made for it.
        this.rootLayout = rootView;
        this.emailEditText = emailEditText;
        this.passwordEditText = passwordEditText;
        this.loginButton = loginButton;
        this.signUpButton = signUpButton;
    }

    @Override @NonNull
    public RelativeLayout getRoot() { return rootView; }

    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so the caller receives an unattached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root instead of parent, which
        // is what bind casts to RelativeLayout.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static LoginActivityBinding bind(@NonNull View rootView) {
        // The email field is looked up first, so a layout lacking it fails at once with its id.
        int id = R.id.emailEditText;
        EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
        if (emailEditText != null) {
            id = R.id.passwordEditText;
            EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
            if (passwordEditText != null) {
                id = R.id.loginButton;
                Button loginButton = ViewBindings.findChildViewById(rootView, id);
                if (loginButton != null) {
                    id = R.id.signUpButton;
                    Button signUpButton = ViewBindings.findChildViewById(rootView, id);
                    if (signUpButton != null) {
                        return new LoginActivityBinding((RelativeLayout) rootView, emailEditText, passwordEditText, loginButton, signUpButton);
                    }
                }
            }
        }
        // For example, if signUpButton is absent, the first three lookups pass and id still holds
        // R.id.signUpButton when the message is built.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
