/*
 * Lists the steps of a scenario, with each row showing its mod title and a summary of its option
 * values. Drags are reported to a ScenarioDetailListener. Stable ids come from each item's id, and
 * moves are passed on to the listener, not applied to the list here.
 */
package app.scenario

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.telvotro.mobile.R

import app.base.BaseListAdapter
import app.cameracontrol.ClickHandler
import drag.DragAdapter
import swipe.SwipeAction

class ScenarioDetailAdapter : BaseListAdapter<ScenarioItem>(), DragAdapter {

	/**
	 * Read at bind time by ClickHandler and on every move; while it is null, moves are dropped.
	 */
	var listener : ScenarioDetailListener? = null

	init {
		setHasStableIds(
			true
		)
	}

	override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : RecyclerView.ViewHolder {
		val view : View = LayoutInflater.from(
			parent.context
		).inflate(
			R.layout.item_scenario_detail,
			parent,
			false
		)

		return ScenarioDetailViewHolder(view)
	}

	override fun onBindViewHolder(
		holder : RecyclerView.ViewHolder,
		position : Int
	) {
		val viewHolder : ScenarioDetailViewHolder = holder as ScenarioDetailViewHolder
		val item : ScenarioItem = items[position]
		// Both mod and userOptionValues must be non-null here, or the !! throws; an item built
		// from just an id cannot be shown by this adapter.
		viewHolder.titleTextView.setText(item.mod!!.title)
		viewHolder.optionsTextView.text = item.userOptionValues!!.formatSummary()
		viewHolder.itemView.setOnClickListener(
			ClickHandler(listener, viewHolder)
		)
	}

	/**
	 * With stable ids on, each id must be unique within the list; for example, id 7 maps to 7L.
	 */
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
		val viewHolder : ScenarioDetailViewHolder = holder as ScenarioDetailViewHolder

		return null
	}

	override fun canDropOver(
		holder : RecyclerView.ViewHolder,
		current : Int,
		target : Int,
		flags : Int
	) : Boolean {
		val viewHolder : ScenarioDetailViewHolder = holder as ScenarioDetailViewHolder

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

	interface ScenarioDetailListener {
		fun onItemMoved(fromPosition : Int, toPosition : Int)
		fun onItemRemoved(position : Int)
	}
}
