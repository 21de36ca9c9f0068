// Test helper (no test): opens a mode screen the way a tap on its row of the menu grid does.
package com.telvotro.mobile.mods

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import adapters.ModeViewHolder
import com.telvotro.mobile.ui.activity.MenuActivity
import databinding.FragmentMenuBinding
import standin.Phone

/** Binds each row of the menu's grid with the menu's own adapter, taps the one titled [title] and opens the screen it starts. */
@Suppress("UNCHECKED_CAST")
internal fun MenuActivity.openRow(title: String): Activity {
    // Works on adapter positions rather than attached views. Each holder is built for its
    // position's own view type, so rows that are not laid out are reached too. Only ModeViewHolder
    // rows with matching text count.
    val list = (binding as FragmentMenuBinding).recyclerViewMenu
    // The unchecked cast lets createViewHolder and bindViewHolder take a plain ViewHolder,
    // whatever holder type the adapter declares.
    val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    for (i in 0 until adapter.itemCount) {
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(i))
        adapter.bindViewHolder(holder, i)
        if (holder is ModeViewHolder && holder.modeTextView?.text == title) {
            holder.itemView.performClick()
            Phone.idle()
            // The !! throws if the click started no screen.
            return Phone.next()!!
        }
    }
    throw AssertionError("no menu row $title")
}
