/*
 * Pairs a setting row's binding with the click listener that gets bound into it.
 */
package app.settings.storage

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DetailItemBinding

class SettingViewHolder(
  val binding: DetailItemBinding,
  val listener: SettingsAdapter.SettingClickListener
) : RecyclerView.ViewHolder(binding.root)
