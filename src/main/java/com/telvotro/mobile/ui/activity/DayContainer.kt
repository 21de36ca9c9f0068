/*
 * Holds one calendar cell's day-number text and the day currently bound to it, and sends taps on
 * the cell to a ClickHandler given this container and the scheduler activity.
 */
package com.telvotro.mobile.ui.activity

import android.view.View
import android.widget.TextView
import app.cameracontrol.ClickHandler
import calendar.ViewContainer
import calendar.model.CalendarDay
import com.telvotro.mobile.R

class DayContainer(activity: SchedulerActivity, view: View) : ViewContainer(view) {
    @JvmField var day: CalendarDay? = null
    val dayText:  TextView = view.findViewById(R.id.calendarDayText)

    init {
        view.setOnClickListener(
            ClickHandler(
                this,
                activity
            )
        )
    }
}
