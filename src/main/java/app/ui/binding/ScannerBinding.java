/*
 * Keeps the scanner screen's root and six views in final public fields, so code that animates or
 * shows them can read them directly. The constructor is public and does no lookups or checks. Its
 * caller must pass views already found in the inflated tree, and getRoot hands back the first
 * argument.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of fragment_scanner.xml (the device search screen). ScannerActivity.createBinding
 * inflates the layout, looks the views up and passes them here.
 */
public final class ScannerBinding implements ViewBinding {
    @NonNull private final RelativeLayout rootView;
    @NonNull public final RelativeLayout scannerLayout;
    @NonNull public final ImageView circleActive;
    @NonNull public final ImageView circleFirst;
    @NonNull public final ImageView circleSecond;
    @NonNull public final ImageView circleThird;
    @NonNull public final ImageView croppedTelvotro;

    public ScannerBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout scannerLayout,
            @NonNull ImageView circleActive, @NonNull ImageView circleFirst,
            @NonNull ImageView circleSecond, @NonNull ImageView circleThird,
            @NonNull ImageView croppedTelvotro) {
        this.rootView = rootView;
        this.scannerLayout = scannerLayout;
        this.circleActive = circleActive;
        this.circleFirst = circleFirst;
        this.circleSecond = circleSecond;
        this.circleThird = circleThird;
        this.croppedTelvotro = croppedTelvotro;
    }

    @Override @NonNull
    public RelativeLayout getRoot() { return rootView; }
}
