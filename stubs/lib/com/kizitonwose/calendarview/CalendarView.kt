// Stand-in for CalendarView 1.x (com.github.kizitonwose:CalendarView), which no registry serves: a
// RecyclerView paging horizontally through the months given to setup, one month per page, built
// with the first commit's copy of the library's parts (calendar/, jalvaren/). Layout attributes
// read: app:cv_dayViewResource (required), app:cv_monthHeaderResource, app:cv_monthFooterResource.
package com.kizitonwose.calendarview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import calendar.CalendarAdapter
import calendar.DayBinder
import calendar.MonthBinder
import calendar.SnapDistanceCalculator
import calendar.ViewConfig
import calendar.ViewContainer
import calendar.model.CalendarDay
import calendar.model.CalendarMonth
import calendar.model.DayOwner
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import jalvaren.CalendarScrollListener
import jalvaren.CalendarUpdateTask

/**
 * Builds each month's weeks itself in setup and always lays out horizontally, snapping by month;
 * the library's other layout attributes, such as cv_orientation, cv_scrollMode and
 * cv_outDateStyle, are not read.
 */
class CalendarView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    private val viewConfig = ViewConfig(
        resourceAttr(attrs, "cv_dayViewResource"),
        resourceAttr(attrs, "cv_monthHeaderResource"),
        resourceAttr(attrs, "cv_monthFooterResource"),
        null,
    )
    internal var dayBinder: DayBinder<ViewContainer>? = null
    internal var monthHeaderBinder: MonthBinder<ViewContainer>? = null
    internal var monthScrollListener: ((CalendarMonth) -> Unit)? = null
    lateinit var calendarAdapter: CalendarAdapter

    init {
        check(viewConfig.dayViewRes != 0) { "No value set for `cv_dayViewResource` attribute." }
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        SnapDistanceCalculator().attachToRecyclerView(this)
        addOnScrollListener(CalendarScrollListener(this))
    }

    fun setDayBinder(binder: DayBinder<ViewContainer>) {
        dayBinder = binder
        adapter?.notifyDataSetChanged()
    }

    fun setMonthHeaderBinder(binder: MonthBinder<ViewContainer>) {
        monthHeaderBinder = binder
        adapter?.notifyDataSetChanged()
    }

    fun setMonthScrollListener(listener: (CalendarMonth) -> Unit) {
        monthScrollListener = listener
    }

    /** Shows the months from startMonth to endMonth, weeks starting on firstDayOfWeek. */
    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        val months = generateSequence(startMonth) { it.plusMonths(1) }.takeWhile { it <= endMonth }
            .map { month ->
                val first = month.atDay(1)
                val weekStart = first.minusDays(((first.dayOfWeek.value - firstDayOfWeek.value + 7) % 7).toLong())
                // Rows run from the week holding the 1st to the week holding the last day, so a
                // month gets four to six rows, as with the library's default out-date style; the
                // styles that pad every month to six rows are not offered.
                val weeks = generateSequence(weekStart) { it.plusWeeks(1) }.takeWhile { it <= month.atEndOfMonth() }
                    .map { start ->
                        List(7) {
                            val date = start.plusDays(it.toLong())
                            val owner = YearMonth.from(date).compareTo(month)
                            CalendarDay(date, if (owner < 0) DayOwner.PREVIOUS_MONTH else if (owner > 0) DayOwner.NEXT_MONTH else DayOwner.THIS_MONTH)
                        }
                    }.toList()
                CalendarMonth(month, weeks)
            }.toList()
        calendarAdapter = CalendarAdapter(this, viewConfig, months)
        adapter = calendarAdapter
        post(CalendarUpdateTask(this))
    }

    fun scrollToMonth(month: YearMonth) {
        val position = calendarAdapter.months.indexOfFirst { it.yearMonth == month }
        if (position < 0) return
        (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
        post(CalendarUpdateTask(this))
    }

    fun notifyDateChanged(date: LocalDate) {
        calendarAdapter.notifyDateChanged(date)
    }

    private fun resourceAttr(attrs: AttributeSet?, name: String) =
        attrs?.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", name, 0) ?: 0
}
