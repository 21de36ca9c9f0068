package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telvotro.mobile.views.TelvotroSensitivityBar;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the label and sensitivity bar of its layout; the references are fixed at construction and
 * nothing is observed.
 */
public final class SensitivityBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TelvotroSensitivityBar sensitivityBar;

    public SensitivityBinding(@NonNull RelativeLayout relativeLayout, @NonNull TextView textView, @NonNull TelvotroSensitivityBar telvotroSensitivityBar) {
        this.rootLayout = relativeLayout;
        this.labelText = textView;
        this.sensitivityBar = telvotroSensitivityBar;
    }

    // Root view of the layout.
    @NonNull
    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
