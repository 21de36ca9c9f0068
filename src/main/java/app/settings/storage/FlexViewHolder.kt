/*
 * Holds a title-setting item binding for a RecyclerView row.
 */
package app.settings.storage

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemTitleSettingBinding

class FlexViewHolder(val binding: ItemTitleSettingBinding) :
    RecyclerView.ViewHolder(binding.root)
