package calendar

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class MonthViewHolder(
    withIds: MonthViewIds,
    rootView: ViewGroup,
    val months: List<MonthContainer>,
    var headerBinder: MonthBinder<ViewContainer>,
    var footerBinder: MonthBinder<ViewContainer>,
) : RecyclerView.ViewHolder(rootView) {
    /**
     * Both ids must exist under rootView. A null lookup stored in these non-null properties throws
     * during construction.
     */
    val headerView: View = rootView.findViewById(withIds.headerId)
    val footerView: View = rootView.findViewById(withIds.footerId)

    var headerContainer: ViewContainer? = null
    var footerContainer: ViewContainer? = null
}
