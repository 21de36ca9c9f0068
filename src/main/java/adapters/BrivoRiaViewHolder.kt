/*
 * Holds the views of one setting row and wires two horizontal pickers, initial and final, each
 * with its own `PickerAdapter` and `SliderLayoutManager`. Tapping a picker entry scrolls that
 * picker to it. `refreshRow` switches between single-value mode, where only the final picker shows
 * the full entry list, and range mode, where both pickers are shown and the first entry is
 * dropped. Every touch on the row root goes through a `GestureDetector`, and a long press starts a
 * drag through the shared `ItemTouchHelper`.
 */
package adapters

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.ui.binding.SortableItemBaseBinding
import com.telvotro.mobile.R
import com.telvotro.mobile.utils.SliderLayoutManager
import brivoria.SettingItem

class BrivoRiaViewHolder(val binding: SortableItemBaseBinding, @JvmField val touchHelper: ItemTouchHelper?, val activity: BaseActivity<*>) : RecyclerView.ViewHolder(binding.root), View.OnTouchListener, GestureDetector.OnGestureListener {
	private val gestureDetector: GestureDetector

	/**
	 * The lazy pickers are read in `init`, so they are created along with the holder.
	 */
	val primaryAdapter: PickerAdapter by lazy {
		PickerAdapter(binding.root.context, R.layout.item_picker_text)
	}
	private val secondaryAdapter: PickerAdapter by lazy {
		PickerAdapter(binding.root.context, R.layout.item_picker_text)
	}
	val primaryLayoutManager: SliderLayoutManager by lazy {
		SliderLayoutManager(binding.root.context, R.dimen.picker_item_width)
	}
	val secondaryLayoutManager: SliderLayoutManager by lazy {
		SliderLayoutManager(binding.root.context, R.dimen.picker_item_width)
	}

	init {
		gestureDetector = GestureDetector(binding.root.context, this)
		// Also consumes the root's own touches, because `onTouch` always returns true.
		binding.root.setOnTouchListener(this)

		binding.initialRecyclerView.layoutManager = primaryLayoutManager
		binding.finalRecyclerView.layoutManager = secondaryLayoutManager
		binding.initialRecyclerView.adapter = primaryAdapter
		binding.finalRecyclerView.adapter = secondaryAdapter

		primaryAdapter.onItemSelected = { position ->
			binding.initialRecyclerView.smoothScrollToPosition(position)
		}

		secondaryAdapter.onItemSelected = { position ->
			binding.finalRecyclerView.smoothScrollToPosition(position)
		}
	}

	/**
	 * When a row becomes checked, `titleRes` is set to position + 1 so it stays nonzero at
	 * position 0. `max` drops by one, clamped at 0, because the final list loses its first entry.
	 * For example, index 3 in the full list is index 2 after `drop(1)`. Unchecking adds the one
	 * back.
	 */
	fun toggleSelection(item: SettingItem) {
		if (item.titleRes == 0) {
			item.titleRes = bindingAdapterPosition + 1
			item.max = (if (item.max - 1 >= 0) item.max - 1 else 0)
		} else {
			item.titleRes = 0
			item.max++
		}
		// `min` goes back to the first entry in both directions.
		item.min = 0
		binding.checkImageView.setImageResource(if (item.titleRes != 0) R.drawable.ic_check_circle else R.drawable.ic_unchecked_circle)

		refreshRow(item)
	}

	fun refreshRow(item: SettingItem) {
		if (item.titleRes == 0) {
			binding.initialRelativeLayout.visibility = View.GONE
			binding.initialTextView.visibility = View.INVISIBLE
			binding.finalTextView.visibility = View.INVISIBLE

			secondaryAdapter.setItems(item.entries)

			// Posted so that it runs after the final picker has laid out its new items.
			binding.finalRecyclerView.post(PaddingRunnable(this, item, 0))
		} else {
			binding.initialRelativeLayout.visibility = View.VISIBLE
			binding.initialTextView.visibility = View.VISIBLE
			binding.finalTextView.visibility = View.VISIBLE

			// Matches the initial picker, which also skips the first entry, so both pickers index
			// the same list.
			secondaryAdapter.setItems(item.entries.drop(1))

			binding.finalRecyclerView.post(PaddingRunnable(this, item, 1))
		}
	}

	override fun onDown(e: MotionEvent): Boolean = false

	override fun onShowPress(e: MotionEvent) {}

	override fun onSingleTapUp(e: MotionEvent): Boolean {
		return true
	}

	override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
		return false
	}

	override fun onLongPress(e: MotionEvent) {
		// Does nothing when no helper was given, so such rows cannot be dragged.
		touchHelper?.startDrag(this)
	}

	override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
		return true
	}

	override fun onTouch(v: View, event: MotionEvent): Boolean {
		gestureDetector.onTouchEvent(event)
		// Returning true keeps the rest of the gesture coming to this view, which the detector
		// needs in order to see a long press.
		return true
	}
}
