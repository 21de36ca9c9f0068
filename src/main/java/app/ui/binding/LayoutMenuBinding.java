/*
 * Abstract base for the layout_menu binding, holding final references to the menu's images, the
 * battery text, the GPS layout and the root ConstraintLayout. bind turns an already inflated menu
 * view into the concrete binding through ViewDataBinding.bind with R.layout.layout_menu.
 * LayoutMenuBindingImpl supplies the views by constructor position. MainFragmentBinding and
 * PropertiesBinding hold this binding as an included child.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.telvotro.mobile.R;

public abstract class LayoutMenuBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final TextView batteryLevelText;

    @NonNull
    public final ImageView gpsIcon;

    @NonNull
    public final ImageView settingsImage;

    @NonNull
    public final RelativeLayout gpsMenuLayout;

    @NonNull
    public final ConstraintLayout menuRoot;

    @NonNull
    public final ImageView giftImage;

    @NonNull
    public final ImageView telvotroLogo;

    /**
     * Eleven views are passed in, but flexInfoCardView, flexInfoText and gpsNest are accepted only
     * to keep the positions and are not stored. The other eight go to the fields of the same
     * names.
     */
    public LayoutMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                ImageView backImage,
                                TextView batteryLevelText,
                                MaterialCardView flexInfoCardView,
                                TextView flexInfoText,
                                ImageView giftImage,
                                ImageView gpsIcon,
                                RelativeLayout gpsMenuLayout,
                                ImageView gpsNest,
                                ConstraintLayout menuRoot,
                                ImageView telvotroLogo,
                                ImageView settingsImage) {
        super(_bindingComponent, _root, _localFieldCount);


        this.backImage = backImage;

        this.batteryLevelText = batteryLevelText;
        this.gpsIcon = gpsIcon;
        this.settingsImage = settingsImage;

        this.gpsMenuLayout = gpsMenuLayout;

        this.menuRoot = menuRoot;
        this.giftImage = giftImage;
        this.telvotroLogo = telvotroLogo;
    }

    /**
     * The result is cast, so R.layout.layout_menu must resolve to a LayoutMenuBinding subclass for
     * the given root.
     */
    public static LayoutMenuBinding bind(@NonNull View root) {
        return (LayoutMenuBinding) ViewDataBinding.bind(null, root, R.layout.layout_menu);
    }
}
