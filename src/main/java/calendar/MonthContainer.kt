/*
 * Pairs a list of day holders with an optional row layout, which starts as null.
 */
package calendar

import android.widget.LinearLayout

class MonthContainer(val days: List<DayViewHolder>) {
    var weekRow: LinearLayout? = null
}
