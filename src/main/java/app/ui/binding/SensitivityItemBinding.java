/*
 * View-binding holder for a sensitivity item. The constructor keeps the RelativeLayout root and
 * the TelvotroSensitivityBar in final fields, and getRoot returns that RelativeLayout so the whole
 * item can be attached or shown.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.telvotro.mobile.views.TelvotroSensitivityBar;

import androidx.viewbinding.ViewBinding;

public final class SensitivityItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TelvotroSensitivityBar sensitivityBar;

    public SensitivityItemBinding(@NonNull RelativeLayout relativeLayout, @NonNull TelvotroSensitivityBar telvotroSensitivityBar) {
        this.rootLayout = relativeLayout;
        this.sensitivityBar = telvotroSensitivityBar;
    }

    // Root view of the layout.
    @NonNull
    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
