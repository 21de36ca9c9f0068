/*
 * Shows one reorderable row per SettingItem, each with a label, a check icon and two sliding
 * pickers: an initial picker bound to `min` and a final picker bound to `max`. The holder's
 * `refreshRow` picks the layout, and a nonzero `titleRes` marks the row as checked, meaning range
 * mode. The two layout manager callbacks write the centred positions back into the model and keep
 * `min` no greater than `max` by scrolling the other picker. `onValuesChanged` receives drag moves
 * from the touch helper and reorders `items`.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.ui.binding.SortableItemBaseBinding
import com.telvotro.mobile.R
import com.telvotro.mobile.flex.brivoria.ExposureParameter
import brivoria.SettingItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BrivoRiaAdapter(private val activity: BaseActivity<*>) : RecyclerView.Adapter<BrivoRiaViewHolder>(), ValueChangeListener {
	var touchHelper: ItemTouchHelper? = null
	var items: MutableList<SettingItem> = ArrayList()

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrivoRiaViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		val binding = SortableItemBaseBinding.inflate(inflater, parent, false)
		return BrivoRiaViewHolder(binding, touchHelper, activity)
	}

	override fun onBindViewHolder(holder: BrivoRiaViewHolder, position: Int) {
		val model = items[position]
		holder.binding.labelTextView.setText(when (model.option) {
			ExposureParameter.SHUTTER_SPEED -> R.string.shutter_speed
			ExposureParameter.ISO -> R.string.iso
			ExposureParameter.APERTURE -> R.string.aperture
		})

		// The initial picker never shows the first entry, so its positions are one lower than the
		// same entries in the full list.
		holder.primaryAdapter.setItems(model.entries.drop(1))

		holder.binding.checkImageView.setImageResource(if (model.titleRes != 0) R.drawable.ic_check_circle else R.drawable.ic_unchecked_circle)

		holder.refreshRow(model)

		holder.binding.checkImageView.setOnClickListener(DataClickListener(holder, model, 0))
		holder.binding.labelTextView.setOnClickListener(DataClickListener(holder, model, 1))
		holder.binding.dragImageView.setOnTouchListener(TouchListener(holder))

		// Replaced on every bind, so only the model bound most recently is written. If `max` is 3
		// and the initial picker centres on 5, the final picker scrolls to 5.
		holder.primaryLayoutManager.onCenterChanged = { initialValue ->
			model.min = initialValue
			if (model.max < initialValue) {
				holder.binding.finalRecyclerView.smoothScrollToPosition(initialValue)
			}
		}

		// An unchecked row has one value, so `min` and `max` are set together and the change is
		// handed to `optionSelectionJob`. A checked row only updates `max`, pulling the initial
		// picker down if it has passed the new `max`.
		holder.secondaryLayoutManager.onCenterChanged = { finalValue ->
			if (model.titleRes == 0 && model.max != finalValue) {
				model.max = finalValue
				model.min = finalValue

				// The option is read before the launch so the coroutine keeps the value it had
				// when the slider moved.
				val option = model.option
				// With `Main.immediate` the job starts at once when this is already the main
				// thread, without waiting for a later dispatch.
				holder.activity.lifecycleScope.launch(Dispatchers.Main.immediate) {
					optionSelectionJob(option, holder, finalValue)
				}
			} else {
				model.max = finalValue
				if (model.min > finalValue) {
					holder.binding.initialRecyclerView.smoothScrollToPosition(finalValue)
				}
			}
		}
	}

	/**
	 * Removing and then inserting makes `targetPosition` the item's final index: moving 0 to 2
	 * turns [A,B,C] into [B,C,A]. `notifyItemMoved` animates the move without rebinding.
	 */
	override fun onValuesChanged(srcPosition: Int, targetPosition: Int) {
		val item = items[srcPosition]
		items.removeAt(srcPosition)
		items.add(targetPosition, item)
		notifyItemMoved(srcPosition, targetPosition)
	}

	override fun getItemCount(): Int {
		return items.size
	}

}
