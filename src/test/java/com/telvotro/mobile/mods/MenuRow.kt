// Test helper (not a test): opens a mode screen the way the main menu does, by clicking its row.
package com.telvotro.mobile.mods

import android.app.Activity
import com.telvotro.mobile.ui.activity.MenuActivity
import standin.Phone

/**
 * Keeps every screen opened through it, the menu only once, so that closeAll can destroy them all
 * after a test. open hands the row lookup and the click to openRow.
 */
object MenuRow {
    private val opened = ArrayList<androidx.activity.ComponentActivity>()

    /** Ends the screens this test opened, so that they stop following the app's events. */
    fun closeAll() {
        // ON_DESTROY is pushed straight into the lifecycle registry, which ends lifecycle-bound
        // work without finishing the activity. The cast throws if the lifecycle is of another
        // kind.
        opened.forEach { (it.lifecycle as androidx.lifecycle.LifecycleRegistry).handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_DESTROY) }
        opened.clear()
    }

    /** Clicks the row titled [title] in the grid of [menu] and opens the screen it starts. */
    fun open(menu: MenuActivity, title: String): Activity {
        if (menu !in opened) opened.add(menu)
        return menu.openRow(title).also { opened.add(it as androidx.activity.ComponentActivity); Phone.idle() }
    }
}
