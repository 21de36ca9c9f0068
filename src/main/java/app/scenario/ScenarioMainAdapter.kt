/*
 * Shows scenario entries as icon tiles. An entry with a mod gets a delete icon and a progress
 * ring, and an entry without one becomes an add button. Clicks go to handlers built around
 * ScenarioMainListener, and drag moves are only passed on to it.
 */
package app.scenario

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.telvotro.mobile.R

import app.base.BaseListAdapter
import app.cameracontrol.ActionClickListener
import drag.DragAdapter
import swipe.SwipeAction

class ScenarioMainAdapter : BaseListAdapter<ScenarioItem>(), DragAdapter {
	var listener : ScenarioMainListener? = null

	init {
		setHasStableIds(true)
	}

	override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : RecyclerView.ViewHolder {
		val view : View = LayoutInflater.from(
			parent.context
		).inflate(
			R.layout.item_scenario_main,
			parent,
			false
		)

		return ScenarioMainViewHolder(view)
	}

	override fun onBindViewHolder(
		holder : RecyclerView.ViewHolder,
		position : Int
	) {
		val viewHolder : ScenarioMainViewHolder = holder as ScenarioMainViewHolder
		val item : ScenarioItem = items[position]
		// Copied once so every handler created in this bind captures the same listener; a listener
		// set later reaches this row only after it is rebound.
		val listener : ScenarioMainListener? = listener
		val modViewItem = item.mod


		// Rows are recycled, so each branch sets visibility both ways. Without VISIBLE here, a row
		// that last showed the add button would keep its delete icon and ring hidden.
		if (modViewItem != null) {
			viewHolder.iconImageView.setImageResource(modViewItem.icon)
			// The item view and the delete icon get separate MainClickHandler instances that
			// differ only in the last argument.
			viewHolder.itemView.setOnClickListener(MainClickHandler(listener, viewHolder, 0))
			viewHolder.deleteImageView.visibility = View.VISIBLE;
			viewHolder.deleteImageView.setOnClickListener(MainClickHandler(listener, viewHolder, 1))
			// Progress restarts at 0 on every bind, so a recycled row does not show an earlier
			// value.
			viewHolder.circularProgressBar.progress = 0F;
			viewHolder.circularProgressBar.visibility = View.VISIBLE
		} else {
			// 모드가 없는 아이템은 추가 버튼으로 표시
			viewHolder.iconImageView.setImageResource(R.drawable.ic_add_circle)
			viewHolder.itemView.setOnClickListener(ActionClickListener(listener))
			viewHolder.deleteImageView.visibility = View.GONE;
			viewHolder.circularProgressBar.visibility = View.GONE
		}
	}

	override fun getItemId(position : Int) : Long {
		return items[position].id.toLong()
	}

	override fun onItemMove(fromPosition : Int, toPosition : Int) {
		// 사용자가 아이템을 드래그할 때 호출됩니다.
		listener?.onItemMoved(fromPosition, toPosition)
	}

	override fun getSwipeAction(
		holder : RecyclerView.ViewHolder,
		position : Int
	) : SwipeAction? {
		val viewHolder : ScenarioMainViewHolder = holder as ScenarioMainViewHolder

		return null
	}

	override fun canDropOver(
		holder : RecyclerView.ViewHolder,
		current : Int,
		target : Int,
		flags : Int
	) : Boolean {
		val viewHolder : ScenarioMainViewHolder = holder as ScenarioMainViewHolder
		return true
	}

	override fun onSelectionChanged(
		from : Int,
		to : Int,
		selected : Boolean
	) {
	}

	override fun onItemSelected(position : Int) {
	}

	interface ScenarioMainListener {
		fun onAddClick()
		fun onItemMoved(fromPosition : Int, toPosition : Int)
		fun onIconClick(position : Int)
		fun onItemRemoved(position : Int)
	}
}
