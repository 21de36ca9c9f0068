package splash

import androidx.recyclerview.widget.RecyclerView

import databinding.ItemSplashAddBinding

/**
 * Row for the add entry; its binding gets the listener as handler.
 */
class SplashAddViewHolder(val binding: ItemSplashAddBinding, val listener: SplashAdapter.SplashListener) :
    RecyclerView.ViewHolder(binding.root)
