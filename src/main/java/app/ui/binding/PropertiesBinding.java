/*
 * Abstract base for a screen with three MaterialButtons, two RecyclerViews and three child
 * bindings (a progress toolbar, the layout_menu binding and a preset bar), plus a GalleryViewModel
 * field for a subclass to bind. The constructor stores its arguments by position under generic
 * field names.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import gallery.GalleryViewModel;

public abstract class PropertiesBinding extends ViewDataBinding {

    public static final int LAYOUT_ID = 0;

    @NonNull
    public final MaterialButton firstButton;

    @NonNull
    public final MaterialButton secondButton;


    public final CopyDeleteProgressBinding toolbar;

    @NonNull
    public final RecyclerView firstList;

    @Nullable
    public final PresetListBinding includedBar;

    @NonNull
    public final LayoutMenuBinding menuBinding;

    @NonNull
    public final RecyclerView secondList;

    @NonNull
    public final MaterialButton thirdButton;


    /**
     * The mapping is backButton to firstButton, closeButton to secondButton, saveButton to
     * thirdButton, galleryProgressBar to toolbar, infoCardRecycler to firstList, infoList to
     * secondList, presetBar to includedBar, and menuBinding to menuBinding.
     */
    public PropertiesBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                MaterialButton backButton, MaterialButton closeButton,
                                CopyDeleteProgressBinding galleryProgressBar,
                                RecyclerView infoCardRecycler, LayoutMenuBinding menuBinding,
                                RecyclerView infoList, PresetListBinding presetBar,
                                MaterialButton saveButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = backButton;
        this.secondButton = closeButton;
        this.toolbar = galleryProgressBar;
        this.firstList = infoCardRecycler;
        this.menuBinding = menuBinding;
        this.secondList = infoList;
        this.includedBar = presetBar;
        this.thirdButton = saveButton;
    }


    public GalleryViewModel viewModel;
}
