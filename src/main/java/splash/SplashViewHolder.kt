/*
 * Holds a settings row's binding and the listener its clicks go to.
 */
package splash

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.SettingsItemBinding

class SplashViewHolder(val binding: SettingsItemBinding, val listener: SplashAdapter.SplashListener) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val VIEW_TYPE_ITEM: Int = 0
    }
}
