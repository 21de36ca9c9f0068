/*
 * Runnable asking the calendar adapter to notify its month listener if needed.
 */
package jalvaren

import com.kizitonwose.calendarview.CalendarView

class CalendarUpdateTask(private val calendarView: CalendarView) : Runnable {

    override fun run() {
        calendarView.calendarAdapter.notifyMonthScrollListenerIfNeeded()
    }
}
