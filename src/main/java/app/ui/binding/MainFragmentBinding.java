/*
 * Abstract base for the main screen binding. It exposes final view fields, two child bindings (the
 * included layout_menu and a PresetListBinding) and a nullable MiteVelViewModel that the concrete
 * subclass reads when binding. inflate uses DataBindingUtil with the activity_focus_stacking_mod
 * layout and no parent. MainFragmentBindingImpl fills the constructor by position from its mapped
 * view array, so field names and argument names do not always line up.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.mitevel.MiteVelViewModel;

public abstract class MainFragmentBinding extends ViewDataBinding {
    public static final int LAYOUT_ID = 0;


    @NonNull
    public final TextView cameraInfoText;

    /**
     * The subclass passes null here when its slot 8 view is absent, and otherwise wraps that view
     * with PresetListBinding.bindPresetResult.
     */
    @Nullable
    public final PresetListBinding includedBar;

    @NonNull
    public final ImageView cameraImage;

    @NonNull
    public final RelativeLayout cameraInfoLayout;

    @NonNull
    public final TextView propertiesTitleText;

    @NonNull
    public final ImageView cursorImage;

    @NonNull
    public final RelativeLayout progressLayout;

    @NonNull
    public final FrameLayout imageViewLayout;

    /**
     * Child binding for the included layout_menu. The subclass forwards invalidation, pending
     * checks, execution and the lifecycle owner to it.
     */
    @Nullable
    public final LayoutMenuBinding menuBinding;

    @NonNull
    public final RelativeLayout gpsLayout;

    @NonNull
    public final TextView cursorText;

    @NonNull
    public final Button optionsCloseButton;

    @NonNull
    public final RecyclerView propertiesRecyclerView;

    /**
     * Its visibility follows isCapturing and its clickability follows canCapture, which are two
     * separate LiveData fields.
     */
    @NonNull
    public final ImageButton navigationButton;

    // The near and far point markers (nearest_cursor_Image, farest_cursor_Image).
    @NonNull
    public final ImageView nearestLayout;

    @NonNull
    public final ImageView farestLayout;

    /**
     * Arguments go by position, not name. cameraInfoLayout is set from cameraInfoLayout1,
     * cursorImage from cursorLayout, nearestLayout from cursorImage1 and farestLayout from
     * cursorImage. The argument named cameraInfoLayout is not stored, and neither are
     * photoProgressBar or propertiesLinearLayout.
     */
    public MainFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cameraInfoText, ImageView cameraImage, RelativeLayout cameraInfoLayout, TextView propertiesTitleText, ImageView cursorImage, RelativeLayout progressLayout, FrameLayout imageViewLayout, RelativeLayout cameraInfoLayout1, LayoutMenuBinding menuBinding, ImageView cursorImage1, RelativeLayout gpsLayout, Button optionsCloseButton, ProgressBar photoProgressBar, PresetListBinding includedBar, LinearLayout propertiesLinearLayout, RecyclerView propertiesRecyclerView, ImageButton navigationButton, TextView cursorText, ImageView cursorLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cameraInfoText = cameraInfoText;
        this.cameraImage = cameraImage;
        this.propertiesTitleText = propertiesTitleText;
        this.progressLayout = progressLayout;
        this.imageViewLayout = imageViewLayout;
        this.cameraInfoLayout = cameraInfoLayout1;
        this.menuBinding = menuBinding;
        this.gpsLayout = gpsLayout;
        this.optionsCloseButton = optionsCloseButton;
        this.includedBar = includedBar;
        this.propertiesRecyclerView = propertiesRecyclerView;
        this.navigationButton = navigationButton;
        this.cursorText = cursorText;
        this.cursorImage = cursorLayout;
        this.nearestLayout = cursorImage1;
        this.farestLayout = cursorImage;
    }

    /**
     * With a null parent and attachToParent false, the root comes back detached, and the caller
     * must place it in a container or window.
     */
    public static MainFragmentBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.telvotro.mobile.R.layout.activity_focus_stacking_mod, null, false);
    }


    /**
     * Written by the subclass's setVariable for variable id 6. While it is null, every bound value
     * falls back to null text or false.
     */
    @androidx.annotation.Nullable
    public MiteVelViewModel viewModel;
}
