// Test helper: a Flex picked, its menu built, a menu row pressed and the Flex Wi-Fi joined
package com.telvotro.mobile.flex

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telvotro.mobile.ui.activity.MenuActivity
import standin.Phone
import standin.ble.BleStandIn
import standin.flex.FlexStandIn

object FlexScreens {
    /** The Flex menu, its Wi-Fi joined. */
    fun menu(): Pair<BleStandIn, MenuActivity> {
        FlexStandIn.shared
        val (standIn, menu) = Phone.menu(BleStandIn.FLEX)
        Phone.idle(2000)
        return standIn to menu
    }

    /** The screen the menu row [title] opens, after the phone joined the Flex Wi-Fi. */
    fun open(title: String): Pair<BleStandIn, Activity> {
        val (standIn, menu) = menu()
        // The !! makes a missing row fail right here, not later.
        row(menu.window.decorView, title)!!.performClick()
        Phone.idle(1000)
        // The row's screen is started only once the phone is on the device's Wi-Fi, so Phone.next
        // is read after the join.
        Phone.joinWifi(standIn)
        val screen = Phone.next()!!
        Phone.idle(2000)
        return standIn to screen
    }

    /** The list row showing [title]. */
    fun row(view: View, title: String): View? {
        // Depth-first walk of the view tree that returns the first match.
        if (view is ViewGroup) for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            // A match counts only for a direct child of a RecyclerView. The returned view is then
            // the whole clickable row, not the TextView inside it.
            if (child.parent is androidx.recyclerview.widget.RecyclerView && texts(child).contains(title)) return child
            // Stops the walk as soon as a nested search finds a row.
            row(child, title)?.let { return it }
        }
        return null
    }

    /** Presses the view showing [text] under [root]; false when there is none. */
    fun press(root: View, text: String): Boolean {
        // Returns performClick's result, which is true only when the view has a click listener.
        if (root is TextView && root.text.toString() == text) return root.performClick()
        // any() stops at the first child that took the press, so at most one view is clicked.
        return root is ViewGroup && (0 until root.childCount).any { press(root.getChildAt(it), text) }
    }

    /**
     * Texts of every TextView under view, collected depth-first in child order.
     */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }
}
