package calendar

import android.view.View
import calendar.model.CalendarMonth

/**
 * Creates and binds the view container of a month header or footer.
 *
 * @see DayBinder
 */
interface MonthBinder<T : ViewContainer> {

    /**
     * Creates the view container for the given header or footer view.
     */
    fun createContainer(view: View): T

    /**
     * Binds the given month to the views of the container.
     */
    fun bindMonth(container: T, month: CalendarMonth)
}
