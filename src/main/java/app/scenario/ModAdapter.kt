/*
 * Shows a list of mods, filling each item_scenario_mods row with the mod's title and icon. Each
 * row's click goes to a ClickHandler built from this adapter and the holder.
 */
package app.scenario

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.telvotro.mobile.R

import app.base.BaseListAdapter
import app.cameracontrol.ClickHandler

class ModAdapter : BaseListAdapter<ScenarioModViewItem>() {

    /**
     * Not read in this file; the click handler receives the adapter itself, not this field.
     */
    var listener: ModListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_scenario_mods, parent, false)
        return ModeViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The cast holds because onCreateViewHolder only creates ModeViewHolder.
        val viewHolder: ModeViewHolder = holder as ModeViewHolder

        viewHolder.modeNameTextView.setText(items[position].modViewItem.title)
        viewHolder.modeIconImageView.setImageResource(items[position].modViewItem.icon)
        viewHolder.itemView.setOnClickListener(
            ClickHandler(this, viewHolder)
        )
    }

    interface ModListener {
        fun onModClick(position: Int)
    }
}
