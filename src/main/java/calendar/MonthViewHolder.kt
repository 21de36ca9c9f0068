/*
 * Holds one month item of a RecyclerView. It carries the month containers, optional header and
 * footer binders, and header and footer views looked up by id under rootView.
 */
package calendar

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class MonthViewHolder(
    withIds: MonthViewIds,
    rootView: ViewGroup,
    val months: List<MonthContainer>,
    var headerBinder: MonthBinder<ViewContainer>?,
    var footerBinder: MonthBinder<ViewContainer>?,
) : RecyclerView.ViewHolder(rootView) {
    /**
     * Null when the month view has no header (or footer) under rootView.
     */
    val headerView: View? = rootView.findViewById(withIds.headerId)
    val footerView: View? = rootView.findViewById(withIds.footerId)

    /**
     * Both containers start as null and are set from outside this class.
     */
    var headerContainer: ViewContainer? = null
    var footerContainer: ViewContainer? = null
}
