/*
 * Holds the add row's binding and the listener its taps go to.
 */
package splash

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.ImageBindingBase

class SplashAddViewHolder(val binding: ImageBindingBase, val listener: SplashAdapter.SplashListener) :
    RecyclerView.ViewHolder(binding.root)
