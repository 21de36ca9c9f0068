/*
 * Binds an expandable menu in which each group is an `ItemSection` shown as a heading and each
 * child is a `CollapseMenuItem` shown with a title and an icon. A tap on a child reads the
 * destination's `modClass` and asks the activity to navigate. When the global current device is a
 * `FlexDevice` and the device's mod list already holds that class, it navigates back to that
 * class. Otherwise it navigates forward to it.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseActivity
import app.flex.FlexDevice
import camera.settings.ItemSection
import com.telvotro.mobile.R
import expandable.ExpandableAdapter
import expandable.model.ExpandableGroup
import expandable.viewholder.BaseMenuViewHolder
import expandable.viewholder.BaseViewHolder
import app.extension.setOnSingleClickListener

class CollapseMenuAdapter(list: MutableList<ItemSection>, val activity:  BaseActivity<*>) : ExpandableAdapter<ItemSection>(list) {
	override fun bindItemViewHolder(
		holder: BaseViewHolder?,
		groupPosition: Int,
		group: ExpandableGroup<*>?,
		childPosition: Int,
	) {
		// The holder is cast as nullable, so a null holder only skips the text and click setup.
		// The child cast on the next line still throws if the item is not a `CollapseMenuItem`.
		val modeViewHolder = holder as ModeViewHolder?

		val childItem = group?.items?.get(childPosition) as CollapseMenuItem
		if (modeViewHolder != null) {
			val title = childItem.title.toString()
			// Throws when the item has no icon resource.
			val iconRes = childItem.iconRes!!
			modeViewHolder.modeTextView?.text = title
			modeViewHolder.modeIcon?.setBackgroundResource(iconRes)
		}

		// Set again on every bind, so the listener always acts on the child bound most recently.
		modeViewHolder?.itemView?.setOnSingleClickListener {
			// The destination is read only at tap time, so a missing destination throws on the
			// tap, not on bind.
			val activityClass = childItem.destination!!.modClass


			// Reads the app-wide current device, not the activity's device, to decide whether the
			// flex rule applies.
			if (com.telvotro.mobile.Telvotro.Instance.currentDevice is FlexDevice) {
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

	override fun bindGroupViewHolder(
		holder: BaseMenuViewHolder?,
		groupPosition: Int,
		group: ExpandableGroup<*>?,
	) {

		val viewHolderInstance = holder as MenuHeaderViewHolder?
		val childList = group?.items
		// Throws when the group or its items is null; an empty group hides its header entirely.
		if ((childList?.isEmpty())!!) {
			viewHolderInstance?.itemView?.visibility = View.GONE
		} else {
			viewHolderInstance?.itemView?.visibility = View.VISIBLE
			if (viewHolderInstance != null) {
				// The `!!` cannot fail here, because the empty check above has already
				// dereferenced `group`.
				viewHolderInstance.textViewHeading.text = group!!.title
				// Always shows the down arrow, whatever state the group is in.
				viewHolderInstance.itemIcon.setBackgroundResource(R.drawable.ic_arrow_down)
			}
		}
	}


	/**
	 * Inflated without attaching, so the adapter's parent adds the view itself.
	 */
	override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
		val view = LayoutInflater.from(parent?.context)
			.inflate(R.layout.item_menu_list, parent, false)
		return ModeViewHolder(view)
	}

	override fun createGroupViewHolder(parent: ViewGroup?, viewType: Int): BaseMenuViewHolder {
		val view = LayoutInflater.from(parent?.context)
			.inflate(R.layout.item_menu_heading, parent, false)
		return MenuHeaderViewHolder(view)
	}


}
