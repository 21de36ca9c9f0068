/*
 * Gives the calendar a plain MonthHeaderContainer for each month header; bindMonth does nothing,
 * so each header shows its inflated view unchanged.
 */
package com.telvotro.mobile.ui.activity

import android.view.View
import calendar.MonthBinder
import calendar.ViewContainer
import calendar.model.CalendarMonth

class MonthHeaderBinder : MonthBinder<ViewContainer> {
    override fun createContainer(view: View): ViewContainer {
        return MonthHeaderContainer(view)
    }
    override fun bindMonth(container: ViewContainer, month: CalendarMonth) {}
}
