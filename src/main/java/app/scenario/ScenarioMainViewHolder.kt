/*
 * Caches the icon, delete icon and circular progress bar of an item_scenario_main row.
 * ScenarioMainAdapter switches the last two between visible and gone, depending on whether the
 * item has a mod.
 */
package app.scenario

import android.view.View
import android.widget.ImageView

import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.telvotro.mobile.R

import androidx.recyclerview.widget.RecyclerView

class ScenarioMainViewHolder(view : View) : RecyclerView.ViewHolder(view) {

	val iconImageView : ImageView = itemView.findViewById(R.id.iconImageView)
	val deleteImageView : ImageView = itemView.findViewById(R.id.deleteImageView)
	val circularProgressBar : CircularProgressBar = itemView.findViewById(R.id.circularProgressBar)


	companion object {
		const val defaultValue : Int = 0
	}
}
