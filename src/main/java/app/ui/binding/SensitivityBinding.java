package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telvotro.mobile.views.TelvotroSensitivityBar;

import i1.a_2;

/**
 * Holds the label and sensitivity bar of its layout; the references are fixed at construction and
 * nothing is observed.
 */
public final class SensitivityBinding implements a_2 {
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
    public View b() {
        return this.rootLayout;
    }
}
