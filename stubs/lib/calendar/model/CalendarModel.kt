// Stand-in for CalendarView 1.x's model (com.github.kizitonwose:CalendarView, package
// com.kizitonwose.calendarview.model), which no registry serves, in the package the first commit's
// copy of the library (calendar/) imports: a day cell, whose month owns it, and a month's weeks.
package calendar.model

import java.time.LocalDate
import java.time.YearMonth

enum class DayOwner { PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH }

data class CalendarDay(@JvmField val date: LocalDate, @JvmField val owner: DayOwner)

/** weekDays holds the month's rows of seven days, starting and ending with the days of the
 * neighbouring months that share its first and last week. */
data class CalendarMonth(val yearMonth: YearMonth, val weekDays: List<List<CalendarDay>>) {
    val year: Int get() = yearMonth.year
}
