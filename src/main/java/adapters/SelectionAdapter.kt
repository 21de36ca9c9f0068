/*
 * Renders a single-choice list of strings as cards. The entry at selectedIndex is drawn with a
 * highlighted circle and every other entry with a dark one, and each card's clicks go to a
 * SelectionClickListener built from the holder, this adapter and the binding.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemCardBinding
import com.telvotro.mobile.R

class SelectionAdapter(
        @JvmField val context : Context,
        private val selectionList : List<String>,
        @JvmField var selectedIndex : Int,
        @JvmField val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is assigned only when the selected row is bound, so reading it before that throws.
     */
    lateinit var selectedIcon : ImageView

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

          val viewHolder = holder as SelectionViewHolder
        val binding = viewHolder.binding

        // For example, with selectedIndex 2, row 2 gets bg_circle_melon and stores its thumbnail
        // in selectedIcon, while rows 0 and 1 get bg_circle_radio_dark.
        val imageId =
            if ( position == selectedIndex ) {
                selectedIcon = binding.thumbnailImage
                R.drawable.bg_circle_melon
            } else {
                R.drawable.bg_circle_radio_dark
            }
        binding.titleText.text = selectionList[position]
        binding.thumbnailImage.setImageDrawable(
            ContextCompat.getDrawable(context, imageId)
        )

        binding.rootLayout.setOnClickListener(
                SelectionClickListener(viewHolder, this, binding)
        )
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val parInflat = LayoutInflater.from(parent.context)
        val binding = ItemCardBinding.inflate(parInflat, parent, false)
        return SelectionViewHolder(
                binding
        )
    }

    override fun getItemCount(): Int {
        return selectionList.size
    }
}
