/*
 * View-binding holder for a progress row made of a circular progress bar, an action button and
 * title and subtitle text. The constructor keeps these views in final fields, and getRoot returns
 * the root LinearLayout so the row can be attached or shown as one view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import androidx.viewbinding.ViewBinding;

public final class ProgressItemBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final CircularProgressBar progressBar;
    @NonNull
    public final ImageButton actionButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /**
     * Argument order decides the fields. The first TextView becomes titleText and the second
     * becomes subtitleText. Only the root, the progress bar, the image button and the two text
     * views are kept.
     */
    public ProgressItemBinding2(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull CircularProgressBar circularProgressBar, @NonNull ImageView imageView2, @NonNull ImageButton imageButton, @NonNull LayoutMenuBinding layoutMenuBinding, @NonNull PresetListBinding presetListBinding, @NonNull TextView textView, @NonNull TextView textView2, @NonNull ImageView imageView3) {
        this.rootLayout = linearLayout;
        this.progressBar = circularProgressBar;
        this.actionButton = imageButton;
        this.titleText = textView;
        this.subtitleText = textView2;
    }

    // Root view of the layout.
    @NonNull
    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
