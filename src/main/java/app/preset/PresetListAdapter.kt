/*
 * RecyclerView adapter that shows one row per preset name from the list it is given. Row taps and
 * delete-button taps are forwarded to callbacks set by its owner. Each row shows the name and,
 * below it, whatever nameFormatter makes of that name. Within this class the list changes only in
 * removeItem, which also notifies the view. Both removeItem and attaching to a RecyclerView report
 * the current count through onListChanged, so the owner can show or hide an empty state.
 */
package app.preset

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.telvotro.mobile.R

class PresetListAdapter(var context: Context, var presetList: ArrayList<String>) :
    RecyclerView.Adapter<PresetListAdapter.PresetViewHolder>() {
    @JvmField var onPresetSelected: ((String) -> Unit)? = null
    @JvmField var onPresetDeleted: ((Int) -> Unit)? = null
    @JvmField var onListChanged: ((Int) -> Unit)? = null
    @JvmField var nameFormatter: ((String) -> String)? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // The first report, made before any removal, lets an empty list show its empty state at
        // once.
        onListChanged?.invoke(presetList.size)
    }

    class PresetViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        var nameView: TextView = itemView.findViewById(R.id.textViewPresetListPresetName)
        var descriptionView: TextView =
            itemView.findViewById(R.id.textViewpresetListPresetDescription)
        var container: ConstraintLayout =
            itemView.findViewById(R.id.relativeLayoutPresetContainer)
        var deleteButton: ImageView = itemView.findViewById(R.id.imageButtonDelete)
    }

    override fun onBindViewHolder(holder: PresetViewHolder, position: Int) {
        holder.nameView.text = presetList[position]
        // With no nameFormatter set, the text is null and the line shows nothing.
        holder.descriptionView.text = nameFormatter?.invoke(presetList[position])

        holder.container.setOnClickListener {
            onPresetSelected?.run {
                // The holder's current position is read at click time, not the bound position,
                // which goes stale once rows above it are removed. NO_POSITION, seen while an
                // update is pending, is ignored.
                val position = holder.adapterPosition
                if (position != RecyclerView.NO_POSITION) invoke(presetList[position])
            }
        }
        holder.deleteButton.setOnClickListener {
            onPresetDeleted?.run {
                val position = holder.adapterPosition
                // This passes the position rather than the name; the receiver, such as
                // ConfirmDeleteAction, looks the preset up itself.
                if (position != RecyclerView.NO_POSITION) invoke(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PresetViewHolder {
        val v: View =
            LayoutInflater.from(context).inflate(R.layout.item_preset_list, parent, false)
        return PresetViewHolder(v)
    }

    fun removeItem(position: Int) {
        presetList.removeAt(position)
        // The backing list is changed before notifyItemRemoved, so the view sees a count that
        // matches the removal.
        notifyItemRemoved(position)

        onListChanged?.invoke(presetList.size)
    }

    override fun getItemCount(): Int {
        return presetList.size
    }
}
