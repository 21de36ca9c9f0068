package calendar

import android.view.View
import calendar.model.CalendarDay

/**
 * Creates and binds the view container of a day cell.
 */
interface DayBinder<T : ViewContainer> {

    /**
     * Creates the view container for the given day view.
     */
    fun createContainer(view: View): T

    /**
     * Binds the given day to the views of the container.
     */
    fun bindDay(container: T, day: CalendarDay)
}
