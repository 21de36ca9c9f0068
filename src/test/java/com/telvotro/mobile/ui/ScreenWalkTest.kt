package com.telvotro.mobile.ui

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.telvotro.mobile.R
import com.telvotro.mobile.flex.FlexScreens
import com.telvotro.mobile.settings.SettingsActivity
import com.telvotro.mobile.settings.SettingsItem
import com.telvotro.mobile.ui.activity.MenuActivity
import com.telvotro.mobile.ui.activity.QuickStartActivity
import com.telvotro.mobile.ui.activity.SplashActivity
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import standin.Phone
import standin.ble.BleStandIn

// From the launcher by touch on a phone of 360 x 740 dp: every control and text on the way (scanner, quick start and
// its question, the menu, a mode screen, settings, sign-in) has a size, lies on its screen and takes a touch at its middle
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class ScreenWalkTest {
    @Test
    fun walkFromStartByTouch() {
        Phone.boot()
        Phone.serveFirmware(BleStandIn().advertise())
        check(Phone.open(SplashActivity::class.java))
        // Lets 2200 ms pass on the phone before taking the activity the splash screen started.
        Phone.idle(2200)
        check(Phone.next()!!)
        var quick: Activity? = null
        // Phone.next may give null on later polls, so quick keeps the last activity seen, and the
        // wait ends once that one is a QuickStartActivity.
        Phone.until { (Phone.next()?.also { quick = it } ?: quick) is QuickStartActivity }
        // touch needs the cancel button laid out and shown, because it aims at the button's
        // measured middle.
        Phone.until { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.buttonDialogCancel)?.isShown == true }
        check(quick!!)
        Phone.idle(1000) // the dialog's buttons ignore taps in the phone's first second
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.buttonDialogCancel))
        val menu = Phone.next() as MenuActivity
        // Requiring the menu as owner keeps the quick start dialog from being taken for the menu's
        // own dialog.
        Phone.until { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog().ownerActivity == menu }
        check(menu)
        ShadowDialog.getLatestDialog().dismiss()
        Phone.idle()
        touch(row(menu.findViewById(R.id.recyclerViewMenu), menu.getString(R.string.cable_release)))
        // The cable release screen is only checked, then finished, so the settings tap lands on
        // the menu again.
        check(Phone.next()!!.also { it.finish() })
        touch(menu.findViewById(R.id.settingsImageView))
        val settings = Phone.next() as SettingsActivity
        Phone.idle(1000)
        check(settings)
        touch(row(settings.binding.mRecyclerView, settings.getString(SettingsItem.LOGIN.titleRes)))
        check(Phone.next()!!)
    }

    /** Each control and text shown on [screen] and its dialog has a size and lies on its window (a scrolled list's rows may lie past it). */
    private fun check(screen: Activity) {
        Phone.idle()
        // A dialog counts only while it is showing, so one dismissed earlier is not checked as
        // part of this screen.
        val roots = listOfNotNull(screen.window.decorView, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView)
        for (root in roots) visit(root) { view, scrolled ->
            val name = "${screen.javaClass.simpleName} ${runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.javaClass.simpleName)}"
            if (view.width == 0 || view.height == 0) fail("$name is ${view.width} x ${view.height} px")
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            // The bounds test is skipped inside scrolling containers; for example, a 100 x 200
            // view at 10,1400 in a 1080 x 1500 window ends at 1600 and fails.
            if (!scrolled && (at[0] < 0 || at[1] < 0 || at[0] + view.width > root.width || at[1] + view.height > root.height))
                fail("$name at ${at[0]},${at[1]} ${view.width} x ${view.height} lies off its ${root.width} x ${root.height} window")
        }
    }

    private fun visit(view: View, scrolled: Boolean = false, each: (View, Boolean) -> Unit) {
        // A hidden or gone view is skipped with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        // Containers that are neither clickable nor text are walked but never checked themselves.
        if (view.isClickable || (view is TextView && view.text.isNotBlank())) each(view, scrolled)
        // The flag passes only to descendants, so the scrolling container itself is still bounds
        // checked, and once set it stays set below.
        val inner = scrolled || view is RecyclerView || view is ScrollView || view is NestedScrollView || view is ViewPager2
        if (view is ViewGroup) for (i in 0 until view.childCount) visit(view.getChildAt(i), inner, each)
    }

    /** A finger's tap at the middle of [view], as the window gets it: fails unless [view] takes the click. */
    private fun touch(view: View) {
        var clicked = false
        // View.performClick sends TYPE_VIEW_CLICKED, so the flag proves the tap reached this view
        // rather than a neighbour; this replaces any delegate the view had.
        view.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun sendAccessibilityEvent(host: View, eventType: Int) {
                if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) clicked = true
                super.sendAccessibilityEvent(host, eventType)
            }
        }
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        // These are window coordinates, matching the root view the events go to; a view at 40,600
        // of 200 x 96 is tapped at 140,648.
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        // Both events share one down time, and the up comes 50 ms later, matching the idle between
        // them.
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        Phone.idle(50)
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        Phone.idle()
        assertTrue("a tap at ${x.toInt()},${y.toInt()} misses ${view.javaClass.simpleName} ${view.width} x ${view.height}", clicked)
    }

    /** The row of [list] that shows [title]. */
    private fun row(list: RecyclerView, title: String): View {
        // The list must already have an adapter.
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            Phone.idle(100)
            // A position with no bound holder after the scroll is skipped rather than failing the
            // search.
            val row = list.findViewHolderForAdapterPosition(position)?.itemView ?: continue
            if (FlexScreens.texts(row).contains(title)) return row
        }
        throw AssertionError("no row $title")
    }
}
