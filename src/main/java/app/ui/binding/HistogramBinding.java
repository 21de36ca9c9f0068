/*
 * Abstract holder for a photo screen's views: four buttons, a container, a histogram view, a
 * ViewPager2, and two included bindings for the menu and the toolbar menu. It also has a
 * view-model field for subclasses to bind from. The constructor stores the views it receives, and
 * a subclass chooses which mapped slot supplies each one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.telvotro.mobile.flex.histogram.HistogramView;

public abstract class HistogramBinding extends ViewDataBinding  {

    /**
     * This field is not final and is not set here, so it stays null until something assigns it.
     */
    public app.photo.PhotoFragmentViewModel viewModel;
    public final MaterialButton button1;
    public final ConstraintLayout container;
    public final CopyDeleteProgressBinding menuLayout;
    public final MaterialButton button2;
    public final HistogramView histogram;
    public final LayoutMenuBinding toolbarMenu;
    public final MaterialButton button3;
    public final MaterialButton button4;
    public final ViewPager2 pager;

    public static final int NO_DIRTY = 0;

    /**
     * The base constructor records the field count that sizes change tracking. Each view is then
     * stored exactly as passed, with no null check.
     */
    public HistogramBinding(Object component, View root, int localFieldCount,
                            MaterialButton button1,
                            LinearLayout bottomBar,
                            ConstraintLayout container,
                            CopyDeleteProgressBinding menuLayout,
                            MaterialButton button2,
                            HistogramView histogram,
                            LayoutMenuBinding toolbarMenu,
                            MaterialButton button3,
                            MaterialButton button4,
                            ViewPager2 pager) {
        super(component, root, localFieldCount);
        this.button1 = button1;
        this.container = container;
        this.menuLayout = menuLayout;
        this.button2 = button2;
        this.histogram = histogram;
        this.toolbarMenu = toolbarMenu;
        this.button3 = button3;
        this.button4 = button4;
        this.pager = pager;
    }
}
