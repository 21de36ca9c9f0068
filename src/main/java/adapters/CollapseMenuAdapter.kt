package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseActivity
import app.flex.FlexDevice
import camera.settings.ItemSection
import com.telvotro.mobile.R
import m8.onAttach

class CollapseMenuAdapter(list: MutableList<ItemSection>, val activity:  BaseActivity<*>) : ai.a_2(list) {
	override fun N(
		holder: di.a_2?,
		groupPosition: Int,
		group: ci.a_2?,
		childPosition: Int,
	) {
		// The entry at childPosition must be a CollapseMenuItem, and the group must be non-null,
		// or the cast throws before the holder is checked.
		val modeViewHolder = holder as ModeViewHolder?

		val childItem = group?.b?.get(childPosition) as CollapseMenuItem
		if (modeViewHolder != null) {
			val title = childItem.title.toString()
			// Requires an icon resource on every child item.
			val iconRes = childItem.iconRes!!
			modeViewHolder.modeName?.text = title
			modeViewHolder.modeIcon?.setBackgroundResource(iconRes)
		}

		modeViewHolder?.itemView?.onAttach {
			val activityClass = childItem.destination!!.modClass


			// On a FlexDevice, a destination already in the device's mod list is reached with
			// onNavigateBack rather than onNavigateTo.
			if (com.telvotro.mobile.Telvotro.getInstance().currentDevice is FlexDevice) {
				val modeInfo = activity.requireDevice().modList
					.find { activityClass == it.activityClass }

				if (modeInfo != null) {
					activity.onNavigateBack(activityClass)
				} else {
					activity.onNavigateTo(activityClass)
				}
			} else {
				activity.onNavigateTo(activityClass)
			}

		}

	}

	override fun O(
		holder: di.b_2?,
		groupPosition: Int,
		group: ci.a_2?,
	) {

		val viewHolderInstance = holder as MenuHeaderViewHolder?
		val childList = group?.b
		// Throws when the group or its b is null; an empty group hides its header entirely.
		if ((childList?.isEmpty())!!) {
			viewHolderInstance?.itemView?.visibility = View.GONE
		} else {
			viewHolderInstance?.itemView?.visibility = View.VISIBLE
			if (viewHolderInstance != null) {
				viewHolderInstance.headingView.text = group!!.a
				viewHolderInstance.iconView.setBackgroundResource(R.drawable.ic_arrow_down)
			}
		}
	}


	override fun P(parent: ViewGroup?, viewType: Int): di.a_2 {
		val view = LayoutInflater.from(parent?.context)
			.inflate(R.layout.item_menu_list, parent, false)
		return ModeViewHolder(view)
	}

	override fun Q(parent: ViewGroup?, viewType: Int): di.b_2 {
		val view = LayoutInflater.from(parent?.context)
			.inflate(R.layout.item_menu_heading, parent, false)
		return MenuHeaderViewHolder(view)
	}


}
