/*
 * Wraps a LinearLayout root for view binding. Only the root and the preview surface are kept as
 * fields, so they are the only views callers can reach through this binding. getRoot returns that
 * stored root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.telvotro.mobile.views.AutoFitSurfaceView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class PreviewBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Typed as LinearLayout so callers need no cast. getRoot widens it to View.
     */
    public final LinearLayout root;

    public final AutoFitSurfaceView surface;

    public PreviewBinding(LinearLayout root, ImageView addButton, ImageButton bottomButton, ImageView deleteButton,
                          RelativeLayout bottomMenu, ImageView imageView, PresetListBinding includeBar,
                          ImageView previewButton, SmartTabLayout tabs, AutoFitSurfaceView surface,
                          TextView titleText, CardView topBar, ImageView topButton, ViewPager viewPager) {
        this.root = root;
        this.surface = surface;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
