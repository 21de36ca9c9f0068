/*
 * Shows picker labels in a RecyclerView and gives each label a click listener bound to its
 * position. The labels come either from a list of HdrItem values or from plain strings passed to
 * setItems.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import camera.settings.HdrItem
import com.telvotro.mobile.R

class PickerAdapter(
        private val context: Context,
        internal val layout   : Int = R.layout.item_picker_text
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val texts = mutableListOf<String>()
    /**
     * When this is non-null it takes precedence over texts for both the label and the item count,
     * so setItems has no visible effect while it is set.
     */
    var pickerItems : MutableList<HdrItem>? = null

    var onItemSelected: ((Int) -> Unit)? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewHolder = holder as PickerTextHolder
        itemViewHolder.label.text = if (pickerItems != null) pickerItems!![position].hdrRounded else texts[position]
        itemViewHolder.label.setOnClickListener(ActionClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(layout, parent, false)
        return PickerTextHolder(view)
    }

    fun setItems(list: List<String>) {
        texts.clear()
        texts.addAll(list)
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return pickerItems?.size ?: texts.size
    }

}
