/*
 * Shows the activity's pager button only on the second page. Selecting page 0 hides it, page 1
 * shows it, and any other page leaves it as it was. Scroll callbacks do nothing.
 */
package splash

import android.view.View

import androidx.viewpager.widget.ViewPager

import com.telvotro.mobile.splash.SplashDropActivity

import app.ui.binding.TabbedPagerBinding2

class DropPageListener(val activity: SplashDropActivity) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(
        position: Int, positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * The cast assumes the activity currently holds a TabbedPagerBinding2; any other binding
     * throws ClassCastException.
     */
    override fun onPageSelected(position: Int) {
        when (position) {
            0 -> {
                (activity.binding as TabbedPagerBinding2).button.visibility = View.GONE
            }
            1 -> {
                (activity.binding as TabbedPagerBinding2).button.visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }
}
