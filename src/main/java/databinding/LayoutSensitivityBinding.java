/*
 * Gives typed access to the sensitivity bar's views. inflate creates the layout, adds it to the
 * parent if asked, and passes the root to bind. bind fetches all nine child views in a fixed order
 * and stops at the first one that is absent, throwing an exception that names its resource. A
 * binding it returns therefore holds no null view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvotro.mobile.R;
import com.telvotro.mobile.utils.SensitivityBarAnimationHelper;

/** View binding for layout_sensitivity.xml (the sensitivity bar with its thumb and step buttons). */
public final class LayoutSensitivityBinding implements ViewBinding {
    /**
     * bind casts the inflated root to RelativeLayout, so a layout with another root type fails
     * with ClassCastException.
     */
    @NonNull private final RelativeLayout rootView;
    @NonNull public final ImageView sensitivityIncrementButton;
    @NonNull public final TextView topSensitivityValue;
    @NonNull public final ImageView sensitivityDecrementButton;
    @NonNull public final TextView bottomSensitivityValue;
    /**
     * A custom view class. findChildViewById casts to it without a check, so a different view
     * under this ID fails at the assignment with ClassCastException.
     */
    @NonNull public final SensitivityBarAnimationHelper sensitivityBarAnimationView;
    @NonNull public final TextView extraDisplay;
    @NonNull public final LinearLayout layoutSeek;
    @NonNull public final ImageView imageThumb;
    @NonNull public final TextView textViewRangeText;

    private LayoutSensitivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView sensitivityIncrementButton, @NonNull TextView topSensitivityValue, @NonNull ImageView sensitivityDecrementButton, @NonNull TextView bottomSensitivityValue, @NonNull SensitivityBarAnimationHelper sensitivityBarAnimationView, @NonNull TextView extraDisplay, @NonNull LinearLayout layoutSeek, @NonNull ImageView imageThumb, @NonNull TextView textViewRangeText) {
        this.rootView = rootView;
        this.sensitivityIncrementButton = sensitivityIncrementButton;
        this.topSensitivityValue = topSensitivityValue;
        this.sensitivityDecrementButton = sensitivityDecrementButton;
        this.bottomSensitivityValue = bottomSensitivityValue;
        this.sensitivityBarAnimationView = sensitivityBarAnimationView;
        this.extraDisplay = extraDisplay;
        this.layoutSeek = layoutSeek;
        this.imageThumb = imageThumb;
        this.textViewRangeText = textViewRangeText;
    }

    @Override @NonNull
    public RelativeLayout getRoot() { return rootView; }

    @NonNull
    public static LayoutSensitivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSensitivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to the inflater. The parent only supplies layout
        // parameters, and the view is added below instead.
        View root = inflater.inflate(R.layout.layout_sensitivity, parent, false);
        // Requires a non-null parent when attachToParent is true; otherwise this throws
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static LayoutSensitivityBinding bind(@NonNull View rootView) {
        // id is set before each lookup so that missing receives the ID that failed. The checks run
        // top to bottom, so when two views are absent only the first in this order is reported.
        int id;
        id = R.id.sensitivityIncrementButton;
        // findChildViewById searches below each direct child of rootView, not rootView itself, and
        // returns null when nothing has the ID.
        ImageView sensitivityIncrementButton = ViewBindings.findChildViewById(rootView, id);
        if (sensitivityIncrementButton == null) throw missing(rootView, id);
        id = R.id.topSensitivityValue;
        TextView topSensitivityValue = ViewBindings.findChildViewById(rootView, id);
        if (topSensitivityValue == null) throw missing(rootView, id);
        id = R.id.sensitivityDecrementButton;
        ImageView sensitivityDecrementButton = ViewBindings.findChildViewById(rootView, id);
        if (sensitivityDecrementButton == null) throw missing(rootView, id);
        id = R.id.bottomSensitivityValue;
        TextView bottomSensitivityValue = ViewBindings.findChildViewById(rootView, id);
        if (bottomSensitivityValue == null) throw missing(rootView, id);
        id = R.id.sensitivityBarAnimationView;
        SensitivityBarAnimationHelper sensitivityBarAnimationView = ViewBindings.findChildViewById(rootView, id);
        if (sensitivityBarAnimationView == null) throw missing(rootView, id);
        id = R.id.extraDisplay;
        TextView extraDisplay = ViewBindings.findChildViewById(rootView, id);
        if (extraDisplay == null) throw missing(rootView, id);
        id = R.id.layoutSeek;
        LinearLayout layoutSeek = ViewBindings.findChildViewById(rootView, id);
        if (layoutSeek == null) throw missing(rootView, id);
        id = R.id.imageThumb;
        ImageView imageThumb = ViewBindings.findChildViewById(rootView, id);
        if (imageThumb == null) throw missing(rootView, id);
        id = R.id.textViewRangeText;
        TextView textViewRangeText = ViewBindings.findChildViewById(rootView, id);
        if (textViewRangeText == null) throw missing(rootView, id);
        // All nine lookups have passed; this cast is the last place a wrong layout can fail.
        return new LayoutSensitivityBinding((RelativeLayout) rootView, sensitivityIncrementButton, topSensitivityValue, sensitivityDecrementButton, bottomSensitivityValue, sensitivityBarAnimationView, extraDisplay, layoutSeek, imageThumb, textViewRangeText);
    }

    /**
     * Only builds the exception. Callers throw it, so the compiler sees that each failed branch
     * ends there.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
