/*
 * Scroll listener that ignores movement and, only when scrolling settles to idle, lets the
 * calendar adapter notify its month scroll listener if needed.
 */
package jalvaren

import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendarview.CalendarView

class CalendarScrollListener(private val calendarView: CalendarView) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            calendarView.calendarAdapter.notifyMonthScrollListenerIfNeeded()
        }
    }
}
