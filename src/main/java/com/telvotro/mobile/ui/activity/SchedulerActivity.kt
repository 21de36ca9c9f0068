/*
 * Lets the user pick a date in a month calendar and shows it with a time, keeping the choice in a
 * shared Calendar. onCreate sets up a 21-month calendar view around the current month, binds each
 * day cell with colours for the selected date and today, and labels months as they scroll. It also
 * wires the time text, save and clear views to SchedulerClickListener with codes 0, 1 and 2.
 * selectDate updates the selection: it clamps past dates to today, refreshes the affected cells
 * and copies the date into calendar. A positive pendingTimeMillis, kept in the companion, restores
 * that moment when the screen opens.
 */
package com.telvotro.mobile.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import app.base.BaseActivity
import app.callbacks.SchedulerClickListener
import app.ui.binding.LayoutMenuBinding
import app.ui.binding.SchedulerBinding
import calendar.DayBinder
import calendar.ViewContainer
import calendar.model.CalendarDay
import calendar.model.DayOwner
import com.kizitonwose.calendarview.CalendarView
import com.telvotro.mobile.R
import androidx.core.content.ContextCompat as ContextHelper
import fragment.exception.SelectDateRunnable
import androidx.viewbinding.ViewBindings
import androidx.viewbinding.ViewBinding
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.WeekFields
import java.util.Calendar
import java.util.Date
import java.util.Locale

class SchedulerActivity : BaseActivity<ViewBinding>() {
    companion object {
        const val defaultValue = 0
        /**
         * Static through the companion, so it outlives any one activity instance; a value above 0
         * means a saved moment for onCreate to restore.
         */
        @JvmField var pendingTimeMillis: Long = defaultValue.toLong()
    }

    /**
     * Null until the first selectDate; bindDay compares each cell's date with it to draw the
     * highlight.
     */
    var selectedDate: LocalDate? = null
    @JvmField val today: LocalDate = LocalDate.now()
    val monthFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MMMM")
    val monthYearFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MMM yyyy")
    /**
     * 12-hour clock with an AM/PM marker, in the device locale.
     */
    @JvmField val timeFormat: SimpleDateFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
    @JvmField val dateTimeFormat: SimpleDateFormat = SimpleDateFormat("dd MMMM yyy hh:mm a", Locale.getDefault())
    /**
     * Holds the chosen date and time; selectDate overwrites only year, month and day, so the time
     * of day is kept.
     */
    @JvmField var calendar: Calendar = Calendar.getInstance()

    // Looks up every view of the layout and reports the first one that is missing.
    override fun createBinding(): ViewBinding {
        val view: View = layoutInflater.inflate(R.layout.fragment_scheduler, null, false)
        // Set before each lookup so the exception below names the first absent view.
        var missingId = R.id.buttonSave
        val saveButton = ViewBindings.findChildViewById<View>(view, R.id.buttonSave) as ImageButton?
        if (saveButton != null) {
            missingId = R.id.buttonTimeClear
            val timeClearButton = ViewBindings.findChildViewById<View>(view, R.id.buttonTimeClear) as Button?
            if (timeClearButton != null) {
                missingId = R.id.calendarView
                val calendarView = ViewBindings.findChildViewById<View>(view, R.id.calendarView) as CalendarView?
                if (calendarView != null) {
                    missingId = R.id.menu
                    val menu = ViewBindings.findChildViewById<View>(view, R.id.menu)
                    if (menu != null) {
                        val menuBinding = LayoutMenuBinding.bind(menu)
                        missingId = R.id.textViewDetailedTime
                        val detailedTimeView = ViewBindings.findChildViewById<View>(view, R.id.textViewDetailedTime) as TextView?
                        if (detailedTimeView != null) {
                            missingId = R.id.textViewMonth
                            val monthView = ViewBindings.findChildViewById<View>(view, R.id.textViewMonth) as TextView?
                            if (monthView != null) {
                                missingId = R.id.textViewSetTime
                                val setTimeView = ViewBindings.findChildViewById<View>(view, R.id.textViewSetTime) as TextView?
                                if (setTimeView != null) {
                                    return SchedulerBinding(
                                        view as RelativeLayout,
                                        saveButton,
                                        timeClearButton,
                                        calendarView,
                                        menuBinding,
                                        detailedTimeView,
                                        monthView,
                                        setTimeView
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Requires a non-null date, since date!! throws otherwise; a date before today is stored as
     * today, so the selection never lies in the past.
     */
    fun selectDate(date: LocalDate?) {
        val oldDate = selectedDate
        selectedDate = date
        if (date!! < today) {
            selectedDate = today
        }
        // Refreshes the previously selected cell so bindDay drops its highlight; skipped on the
        // first call, when nothing was selected.
        oldDate?.let { (binding as SchedulerBinding).calendarView.notifyDateChanged(it) }

        (binding as SchedulerBinding).calendarView.notifyDateChanged(date)
        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH; MONTH is zero-based, so
        // March (month value 3) is stored as 2.
        calendar.set(1, selectedDate?.year!!)
        calendar.set(2, selectedDate?.month?.value!! - 1)
        calendar.set(5, selectedDate?.dayOfMonth!!)
        // The set-time text shows the new date together with the time already held in calendar.
        dateTimeFormat.format(Date(calendar.getTimeInMillis()))
            .let { (binding as SchedulerBinding).setTimeText.setText(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (redirectToScannerIfNoDevice()) return

        // The calendar spans ten months back to ten forward, 21 months in all, with weeks starting
        // on the locale's first day.
        val currentMonth: YearMonth = YearMonth.now()
        (binding as SchedulerBinding).calendarView.also { view ->
            view.setup(
                currentMonth.minusMonths(10),
                currentMonth.plusMonths(10),
                WeekFields.of(Locale.getDefault()).firstDayOfWeek
            )

            // Opens on the current month, the middle of the range.
            view.scrollToMonth(currentMonth)

            view.setDayBinder(object : DayBinder<ViewContainer> {
                override fun createContainer(view: View): ViewContainer {
                    return DayContainer(this@SchedulerActivity, view)
                }

                override fun bindDay(container: ViewContainer, day: CalendarDay) {
                    // Cells come from createContainer above, so the cast yields a DayContainer;
                    // storing day keeps it in step with the date the reused cell now shows.
                    val viewContainer: DayContainer? = container as DayContainer?
                    viewContainer?.day = day
                    val dayText: TextView? = viewContainer?.dayText
                    dayText?.setText(day.date.dayOfMonth.toString())

                    // Only days of the shown month are drawn; days from neighbouring months turn
                    // INVISIBLE and keep their space in the grid. defaultValue 0 equals
                    // View.VISIBLE. The selected date wins over today: white on melon for the
                    // selection, melon text for today, white text otherwise.
                    if (day.owner === DayOwner.THIS_MONTH) {
                        dayText?.setVisibility(defaultValue)
                        if (day.date == selectedDate) {
                            dayText?.setTextColor(ContextHelper.getColor(this@SchedulerActivity, R.color.white))
                            dayText?.setBackgroundResource(R.color.melon)
                        } else if (day.date == today) {
                            dayText?.setTextColor(ContextHelper.getColor(this@SchedulerActivity, R.color.melon))
                            // Clearing the background matters because cells are reused and may
                            // still carry the selection highlight.
                            dayText?.setBackground(null)
                        } else {
                            dayText?.setTextColor(ContextHelper.getColor(this@SchedulerActivity, R.color.white))
                            dayText?.setBackground(null)
                        }
                    } else {
                        dayText?.setVisibility(View.INVISIBLE)
                    }
                }
            })

            view.setMonthScrollListener { calendarMonth ->
                calendarMonth.year.let {
                    val yearMonth = calendarMonth.yearMonth
                    // Months of the current year show only the month name; others also show the
                    // year through the "MMM yyyy" pattern.
                    if (it == today.year) {
                        (binding as SchedulerBinding).monthText.setText(monthFormatter.format(yearMonth))
                    } else {
                        (binding as SchedulerBinding).monthText.setText(monthYearFormatter.format(yearMonth))
                    }
                }
            }

            view.setMonthHeaderBinder(MonthHeaderBinder())
        }

        (binding as SchedulerBinding).detailedTime.setOnClickListener(SchedulerClickListener(this, defaultValue))
        // Before any restore, both texts show the current time that calendar has held since
        // construction.
        val date: Date = Date(calendar.getTimeInMillis())
        timeFormat.format(date)
            .let { (binding as SchedulerBinding).detailedTime.setText(it) }
        dateTimeFormat.format(date)
            .let { (binding as SchedulerBinding).setTimeText.setText(it) }
        (binding as SchedulerBinding).saveButton.setOnClickListener(SchedulerClickListener(this, 1))
        (binding as SchedulerBinding).timeClearButton.setOnClickListener(SchedulerClickListener(this, 2))
        // A saved moment wins over the default; on a fresh start without one, today is selected,
        // and a recreated activity selects nothing here.
        if (pendingTimeMillis > defaultValue) {
            calendar.timeInMillis = pendingTimeMillis
            val date = Date(calendar.getTimeInMillis())

            // Converted in the system time zone so the selected cell matches the local date of the
            // saved moment; the selection is posted to calendarView so it runs after this onCreate
            // finishes.
            val localDate: LocalDate = Instant.ofEpochMilli(date.time)
                .atZone(ZoneId.systemDefault()).toLocalDate()
            timeFormat.format(date)
                .let { (binding as SchedulerBinding).detailedTime.setText(it) }
            (binding as SchedulerBinding).calendarView.post(SelectDateRunnable(this, localDate))
        } else if (savedInstanceState == null) {
            (binding as SchedulerBinding).calendarView.post { selectDate(today) }
        }
    }
}
