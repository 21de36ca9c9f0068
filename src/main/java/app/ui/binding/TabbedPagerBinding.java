/*
 * Holds the views of a tabbed pager screen under a RelativeLayout root: a back button, an info
 * layout with title and subtitle texts, a progress bar, a TabLayout and a ViewPager. The
 * constructor only stores the references it receives, and getRoot returns the root. No lookup or
 * null check happens here; the caller supplies ready views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabbedPagerBinding implements androidx.viewbinding.ViewBinding {
    public final RelativeLayout root;
    public final ImageButton backButton;
    public final LinearLayout infoLayout;
    public final ProgressBar progressBar;
    public final TabLayout tabLayout;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ViewPager viewPager;

    public TabbedPagerBinding(final RelativeLayout root, final ImageButton backButton, final ImageView view, final LinearLayout infoLayout, final ProgressBar progressBar, final TabLayout tabLayout, final TextView titleView, final TextView subtitleView, final ViewPager viewPager) {
        this.root = root;
        this.backButton = backButton;
        this.infoLayout = infoLayout;
        this.progressBar = progressBar;
        this.tabLayout = tabLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return root;
    }

}
