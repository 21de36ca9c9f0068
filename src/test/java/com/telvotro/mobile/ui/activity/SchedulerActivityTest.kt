/*
 * Picks a start time on the scheduler opened from a time-lapse mode and checks that Start sends
 * it. The scheduler's result is passed back to the mode by hand. The expected trigger time is
 * worked out from the same date and time the test picked.
 */
package com.telvotro.mobile.ui.activity

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.openRow
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.Phone
import java.time.LocalDate
import java.time.ZoneId

// A start time picked on the scheduler goes back to the mode and out with its command
@RunWith(RobolectricTestRunner::class)
class SchedulerActivityTest {
    @Test
    fun scheduledStartCarriesItsTime() {
        val (standIn, menu) = Phone.menu()
        // openRow opens the mode screen whose row shows this title.
        val mode = menu.openRow("Long exposure timelapse")
        mode.findViewById<View>(R.id.imageViewButtonScheduler).performClick()
        Phone.idle()
        val scheduler = Phone.next() as SchedulerActivity
        Phone.idle()
        // a later day of the shown month (today on its last day), then 10:30 on the time picker
        val today = LocalDate.now()
        // On the 14th the 15th is picked; on the last day of the month today is kept, so the day
        // stays in the shown month.
        val day = if (today.dayOfMonth < today.lengthOfMonth()) today.plusDays(1) else today
        dayCell(scheduler.findViewById(R.id.calendarView), day.dayOfMonth.toString()).performClick()
        scheduler.findViewById<View>(R.id.textViewDetailedTime).performClick()
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        // updateTime sets 10:30 as if dialled, and the positive button confirms it.
        picker.updateTime(10, 30)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        scheduler.findViewById<View>(R.id.buttonSave).performClick()
        Phone.idle()
        // The scheduler's result goes back to the mode by hand.
        shadowOf(mode).receiveResult(scheduler.intent, shadowOf(scheduler).resultCode, shadowOf(scheduler).resultIntent)
        // Start sends the time-lapse with that trigger time
        mode.findViewById<View>(R.id.buttonStart).performClick()
        Phone.idle()
        // The expected value is that day at 10:30 in the default zone, as epoch milliseconds, the
        // form the command carries.
        val time = day.atTime(10, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        assertTrue(standIn.log.toString(), standIn.log.any { it.startsWith("COMMAND_TIME_LAPSE") && it.contains("TAG_COMMAND_TRIGGER_TIME=$time") })
    }

    /** The visible cell of the calendar showing [text]. */
    private fun dayCell(view: View, text: String): View {
        if (view is ViewGroup) for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            // A match returns the parent of the day text, which is the cell that takes the click.
            if (child.id == R.id.calendarDayText && child.visibility == View.VISIBLE && (child as TextView).text == text) return view
            // A subtree without the day throws; runCatching swallows that and the loop tries the
            // next child, while a hit returns from the whole function.
            runCatching { return dayCell(child, text) }
        }
        throw NoSuchElementException(text)
    }
}
