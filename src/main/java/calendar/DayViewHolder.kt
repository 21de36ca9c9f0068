/*
 * Binds one calendar day cell. On the first bind it asks the config's binder to create a container
 * from dateView and keeps it for later binds. Each bind then tags the view and either shows the
 * day or hides the cell.
 */
package calendar

import android.view.View
import calendar.model.CalendarDay

class DayViewHolder(private val config: DayConfig) {
    lateinit var dateView: View
    private var viewContainer: ViewContainer? = null
    var date: CalendarDay? = null

    fun bind(day: CalendarDay?) {
        date = day
        // dateView must be assigned before the first bind, or reading the lateinit property
        // throws.
        if (viewContainer == null) {
            viewContainer = config.viewBinder.createContainer(dateView)
        }
        val localViewContainer = viewContainer!!
        // A null day or a null date gives the tag 0.
        val tag = day?.date?.hashCode() ?: 0
        if (localViewContainer.view.tag != tag) {
            localViewContainer.view.tag = tag
        }
        // A null day is only hidden with GONE and is never passed to bindDay.
        if (day != null) {
            if (localViewContainer.view.visibility != View.VISIBLE) {
                localViewContainer.view.visibility = View.VISIBLE
            }
            config.viewBinder.bindDay(localViewContainer, day)
        } else {
            if (localViewContainer.view.visibility != View.GONE) {
                localViewContainer.view.visibility = View.GONE
            }
        }
    }
}
