package adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.telvotro.mobile.R
import expandable.viewholder.BaseMenuViewHolder

/**
 * View holder for a heading entry of a menu list.
 *
 * @param itemView : View
 * The inflated heading item.
 */
class MenuHeaderViewHolder(
        itemView : View
) : BaseMenuViewHolder(
        itemView
) {
    /**
     * The layout must contain both ids, because these properties are declared non-null.
     */
    val textViewHeading : TextView      = itemView.findViewById( R.id.textViewMenuHeading    )
    val itemIcon        : ImageView     = itemView.findViewById( R.id.imageViewDropMenuIcon )
}
