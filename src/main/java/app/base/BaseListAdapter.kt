/*
 * Every assignment to items, direct or through submit, triggers notifyDataSetChanged, so all
 * visible rows rebind with no diffing.
 */
package app.base

import androidx.recyclerview.widget.RecyclerView

/** A RecyclerView adapter over a replaceable list of items. */
abstract class BaseListAdapter<T : BaseUiData> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<T> = emptyList()
        set(value) {
            // The list is stored before notifying so the rebind reads the new size and items.
            field = value
            notifyDataSetChanged()
        }

    fun submit(list: List<T>) {
        items = list
    }

    override fun getItemCount(): Int = items.size
}
