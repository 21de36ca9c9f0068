/*
 * Feeds SettingsRow items into a RecyclerView with two view types. getItemViewType marks title
 * rows as 1 and all others as 2, and onCreateViewHolder inflates the title or setting layout from
 * that number. onBindViewHolder then fills whichever holder type it receives. Setting rows also
 * get the shared click listener and their own position, so a click can report which row was
 * pressed.
 */
package app.settings.storage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseListAdapter
import app.ui.binding.DetailItemBinding
import app.ui.binding.ItemTitleSettingBinding
import com.telvotro.mobile.R

class SettingsAdapter(
  private val listener: SettingClickListener
) : BaseListAdapter<SettingsRow>() {

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder is FlexViewHolder) {
      val item = items[position]
      holder.binding.setViewState(item)
    } else if (holder is SettingViewHolder) {
      val item = items[position]
      holder.binding.setItem(item)
      holder.binding.setListener(holder.listener)
      holder.binding.setPosition(holder.bindingAdapterPosition)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    // View type 1 is a title row, anything else a setting row
    return if (viewType == 1) {
      val binding = DataBindingUtil.inflate<ItemTitleSettingBinding>(
        inflater, R.layout.item_title_setting, parent, false
      )
      FlexViewHolder(binding)
    } else {
      val binding = DataBindingUtil.inflate<DetailItemBinding>(
        inflater, R.layout.item_setting, parent, false
      )
      SettingViewHolder(binding, listener)
    }
  }

  /**
   * SettingsDividerDecoration also compares view types against 2, so these numbers must stay in
   * step with it.
   */
  override fun getItemViewType(position: Int): Int {
    return if (items[position].isTitle) 1 else 2
  }

  interface SettingClickListener {
    fun onSettingClick(item: SettingsRow, position: Int)
  }
}
