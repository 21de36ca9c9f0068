// Test helper (not a test): opens a mode screen the way the main menu does, by clicking its row.
package com.telvotro.mobile.mods

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telvotro.mobile.R
import com.telvotro.mobile.ui.activity.MenuActivity
import standin.Phone

object MenuRow {
    private val opened = ArrayList<androidx.activity.ComponentActivity>()

    /** Ends the screens this test opened, so that they stop following the app's events. */
    fun closeAll() {
        opened.forEach { (it.lifecycle as androidx.lifecycle.LifecycleRegistry).handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_DESTROY) }
        opened.clear()
    }

    /** Clicks the row titled [title] in the grid of [menu] and opens the screen it starts. */
    fun open(menu: MenuActivity, title: String): Activity {
        if (menu !in opened) opened.add(menu)
        val grid = menu.findViewById<RecyclerView>(R.id.recyclerViewMenu)
        val adapter = grid.adapter!!
        val row = (0 until adapter.itemCount).map { i ->
            adapter.createViewHolder(grid, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView
        }.first { it !is TextView && texts(it) == listOf(title) && it.hasOnClickListeners() }
        row.performClick()
        Phone.idle()
        return Phone.next()!!.also { opened.add(it as androidx.activity.ComponentActivity); Phone.idle() }
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> listOf()
    }
}
