/*
 * Self-rescheduling runnable that updates the view model's countdowns to today's next sun event
 * and tomorrow's sunrise every second.
 */
package app.sun

import java.util.Calendar

class SunTimeTicker(
	private val owner: SunTimesViewModel
) : Runnable {
	override fun run() {
		val now = Calendar.getInstance()
		with(owner) {
			// Reads three lateinit calendars, so they must be set before the first run. After
			// today's sunset the countdown is blank.
			countdownText.value = when {
				now.before(sunriseCal) ->
					"Sunrise in " + formatCountdown(now, sunriseCal)

				now.before(sunsetCal) ->
					"Sunset in " + formatCountdown(now, sunsetCal)

				else -> ""
			}
			tomorrowSunriseText.value = "Sunrise in " + formatCountdown(now, tomorrowSunriseCal)
		}
		owner.handler.postDelayed(this, 1000)
	}
}
