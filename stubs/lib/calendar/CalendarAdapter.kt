// Stand-in for CalendarView 1.x's adapter (com.github.kizitonwose:CalendarView), which no registry
// serves, beside the first commit's copy of the library's other parts (calendar/): builds each
// month's view (header, up to six week rows of day views, footer) and binds days and headers.
package calendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import calendar.model.CalendarMonth
import com.kizitonwose.calendarview.CalendarView
import geometry.Size
import java.time.LocalDate

/** The ids a month view gives its header and footer. */
interface MonthViewIds {
    val headerId: Int
    val footerId: Int
}

class CalendarAdapter(
    private val calendarView: CalendarView,
    private val viewConfig: ViewConfig,
    val months: List<CalendarMonth>,
) : RecyclerView.Adapter<MonthViewHolder>(), MonthViewIds {
    override val headerId = View.generateViewId()
    override val footerId = View.generateViewId()
    private var visibleMonth: CalendarMonth? = null

    override fun getItemCount() = months.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val root = LinearLayout(parent.context).apply { orientation = LinearLayout.VERTICAL }
        root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (viewConfig.monthHeaderRes != 0) {
            root.addView(inflater.inflate(viewConfig.monthHeaderRes, root, false).apply { id = headerId })
        }
        // Square cells of a seventh of the calendar's width, as the library sizes them by default.
        val cell = parent.width / 7
        val binder = checkNotNull(calendarView.dayBinder) { "No DayBinder set on the CalendarView" }
        val dayConfig = DayConfig(Size(cell, cell), viewConfig.dayViewRes, binder)
        val weeks = List(6) {
            val row = LinearLayout(parent.context)
            root.addView(row)
            MonthContainer(List(7) { DayViewHolder(dayConfig) }).apply {
                weekRow = row
                days.forEach { day ->
                    day.dateView = inflater.inflate(viewConfig.dayViewRes, row, false)
                    row.addView(day.dateView, LinearLayout.LayoutParams(0, if (cell > 0) cell else ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                }
            }
        }
        if (viewConfig.monthFooterRes != 0) {
            root.addView(inflater.inflate(viewConfig.monthFooterRes, root, false).apply { id = footerId })
        }
        // Passes null as the footer binder, so a footer layout is inflated and given footerId but
        // onBindViewHolder never binds it; the library's adapter hands the month view holder the
        // calendar's month footer binder.
        return MonthViewHolder(this, root, weeks, calendarView.monthHeaderBinder, null)
    }

    override fun onBindViewHolder(holder: MonthViewHolder, position: Int) {
        val month = months[position]
        holder.headerView?.let { view ->
            holder.headerBinder?.let { it.bindMonth(holder.headerContainer ?: it.createContainer(view).also { c -> holder.headerContainer = c }, month) }
        }
        holder.footerView?.let { view ->
            holder.footerBinder?.let { it.bindMonth(holder.footerContainer ?: it.createContainer(view).also { c -> holder.footerContainer = c }, month) }
        }
        // Rows past the month's last week are hidden.
        holder.months.forEachIndexed { index, week ->
            val days = month.weekDays.getOrNull(index)
            week.weekRow?.visibility = if (days == null) View.GONE else View.VISIBLE
            week.days.forEachIndexed { i, day -> day.bind(days?.get(i)) }
        }
    }

    /** Rebinds every month whose weeks show date. */
    fun notifyDateChanged(date: LocalDate) {
        months.forEachIndexed { index, month ->
            if (month.weekDays.any { week -> week.any { it.date == date } }) notifyItemChanged(index)
        }
    }

    /** Tells the month scroll listener when the first visible month is another than last told. */
    fun notifyMonthScrollListenerIfNeeded() {
        val manager = calendarView.layoutManager as? LinearLayoutManager ?: return
        val month = months.getOrNull(manager.findFirstVisibleItemPosition()) ?: return
        if (month != visibleMonth) {
            visibleMonth = month
            calendarView.monthScrollListener?.invoke(month)
        }
    }
}
