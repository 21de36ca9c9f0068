/*
 * View binding holding the root LinearLayout, a button, a switch, two text views and a ViewPager
 * for a tabbed screen. It has no bind method, so callers construct it with views they have already
 * found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class TabbedPagerBinding2 implements androidx.viewbinding.ViewBinding {
    public final LinearLayout rootView;

    public final MaterialButton button;


    @NonNull
    public final SwitchMaterial switchView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Only rootView, button, switchView, titleText, subtitleText and viewPager are kept. The
     * closeButton, the three icons and tabLayout are accepted but not stored.
     */
    public TabbedPagerBinding2(@NonNull LinearLayout rootView, @NonNull MaterialButton button, @NonNull ImageButton closeButton, @NonNull ImageView whiteBalanceIcon, @NonNull ImageView ratioIcon, @NonNull ImageView qualityIcon, @NonNull SwitchMaterial switchView, @NonNull SmartTabLayout tabLayout, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.button = button;

        this.switchView = switchView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the LinearLayout passed to the constructor.
        return this.rootView;
    }
}
