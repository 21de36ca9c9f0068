/*
 * Caches the title and options text views of an item_scenario_detail row for ScenarioDetailAdapter
 * to fill on each bind.
 */
package app.scenario

import android.view.View
import android.widget.TextView

import com.telvotro.mobile.R

import androidx.recyclerview.widget.RecyclerView

class ScenarioDetailViewHolder(view : View) : RecyclerView.ViewHolder(view) {

	val titleTextView : TextView = itemView.findViewById(R.id.titleTextView)
	val optionsTextView : TextView = itemView.findViewById(R.id.optionsTextView)

	companion object {
		const val defaultValue : Int = 0
	}
}
