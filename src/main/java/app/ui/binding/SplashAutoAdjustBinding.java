/*
 * Holds the auto-adjustment screen's views: a main title, three titled inputs for drop delay,
 * interval and step, the start, countdown and info buttons, and an inner RelativeLayout. Each
 * title TextView matches the EditText beside it by name only; the class keeps no link between
 * them. Construction is plain assignment, so the caller must locate the views, and they stay the
 * same objects for the binding's life.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of activity_splash_auto_adjustment.xml (built by SplashAutoAdjustmentActivity.createBinding). */
public final class SplashAutoAdjustBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageButton buttonCountDown;
    @NonNull public final ImageButton buttonStart;
    @NonNull public final TextView dropDelayTitle;
    /**
     * dropDelayValue, intervalTime and stepTime are EditTexts, so reading them yields text. This
     * class does no parsing, so empty or non-numeric input reaches whoever reads them unchanged.
     */
    @NonNull public final EditText dropDelayValue;
    @NonNull public final ImageButton infoButton;
    @NonNull public final EditText intervalTime;
    @NonNull public final TextView intervalTitle;
    @NonNull public final TextView mainTitle;
    @NonNull public final RelativeLayout relativeLayout;
    @NonNull public final EditText stepTime;
    @NonNull public final TextView stepTitle;

    public SplashAutoAdjustBinding(@NonNull LinearLayout rootView, @NonNull ImageButton buttonCountDown,
            @NonNull ImageButton buttonStart, @NonNull TextView dropDelayTitle, @NonNull EditText dropDelayValue,
            @NonNull ImageButton infoButton, @NonNull EditText intervalTime, @NonNull TextView intervalTitle,
            @NonNull TextView mainTitle, @NonNull RelativeLayout relativeLayout, @NonNull EditText stepTime,
            @NonNull TextView stepTitle) {
        this.rootView = rootView;
        this.buttonCountDown = buttonCountDown;
        this.buttonStart = buttonStart;
        this.dropDelayTitle = dropDelayTitle;
        this.dropDelayValue = dropDelayValue;
        this.infoButton = infoButton;
        this.intervalTime = intervalTime;
        this.intervalTitle = intervalTitle;
        this.mainTitle = mainTitle;
        this.relativeLayout = relativeLayout;
        this.stepTime = stepTime;
        this.stepTitle = stepTitle;
    }

    @Override @NonNull
    public LinearLayout getRoot() { return rootView; }
}
