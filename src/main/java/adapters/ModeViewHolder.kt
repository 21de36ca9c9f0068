/*
 * Holds a mode row's name label and icon; either one is null if the inflated layout lacks that id.
 */
package adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.telvotro.mobile.R
import expandable.viewholder.BaseViewHolder

class ModeViewHolder( itemView: View) : BaseViewHolder(itemView) {

    var modeTextView: TextView? = itemView.findViewById(R.id.modeNameTextView)
    var modeIcon: ImageView? = itemView.findViewById(R.id.modeIconImageView)

}
