/*
 * Holds the date until run, then only hands it to the scheduler's selectDate.
 */
package fragment.exception

import com.telvotro.mobile.ui.activity.SchedulerActivity
import java.time.LocalDate

/**
 * Selects date on the scheduler once the calendar view has run its posted layout.
 */
class SelectDateRunnable(private val activity: SchedulerActivity, private val date: LocalDate) : Runnable {
    override fun run() {
        activity.selectDate(date)
    }
}
