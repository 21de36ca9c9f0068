/*
 * Feeds splash items to a RecyclerView as two kinds of row: an item whose index is -1 becomes an
 * add row, and any other item a settings row. getItemViewType chooses the type, onCreateViewHolder
 * inflates the matching holder for it, and onBindViewHolder wires each holder's binding to the
 * shared listener.
 */
package splash

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.base.BaseListAdapter
import app.cameracontrol.ClickHandler
import app.ui.binding.ImageBindingBase
import app.ui.binding.SettingsItemBinding

class SplashAdapter(val listener: SplashListener) : BaseListAdapter<SplashItem>() {

    interface SplashListener {
        fun onItemClick(item: SplashItem)
        fun onPositionSelected(position: Int)
        fun onAddClick()
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // Index -1 marks the add placeholder that SplashListViewModel appends; a seeded step with
        // index 0 or 4 gives TYPE_ITEM.
        return if (item.index == -1) TYPE_ADD_ITEM else TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any type other than TYPE_ITEM, including an unknown one, falls through to the add
        // holder.
        return when (viewType) {
            TYPE_ITEM -> SplashViewHolder(
                SettingsItemBinding.inflate(inflater, parent, false),
                listener,
            )

            else -> SplashAddViewHolder(
                ImageBindingBase.inflate(inflater, parent, false),
                listener,
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SplashViewHolder -> {
                val item = items[position]
                holder.binding.setItemModel(item)
                holder.binding.setState(holder.listener)
                // Each bind installs a new click handler carrying this item, so a recycled row
                // reports the item it now shows.
                holder.binding.root.setOnClickListener(ClickHandler(holder, item))
            }

            is SplashAddViewHolder -> {
                holder.binding.setHandler(holder.listener)
            }
        }
    }

    companion object {
        const val TYPE_ITEM = 1
        const val TYPE_ADD_ITEM = 2
    }
}
