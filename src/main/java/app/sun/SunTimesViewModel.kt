/*
 * Computes sun event times for a date and location with SunCalc, converts them to local Calendars,
 * and formats countdowns between two Calendars. It holds the screen's LiveData texts, the three
 * lateinit calendars read by SunTimeTicker, and the main-looper Handler that reposts the ticker.
 * result emits once at construction.
 */
package app.sun

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.device3.Event
import geo.GeoLocation
import solar.SunCalc
import java.time.LocalTime
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class SunTimesViewModel : ViewModel() {
	@JvmField
	val sunriseText = MutableLiveData<String>()
	@JvmField
	val sunsetText = MutableLiveData<String>()
	@JvmField
	val countdownText = MutableLiveData<String>()
	@JvmField
	val dayLengthText = MutableLiveData<String>()
	@JvmField
	val nextEventText = MutableLiveData<String>()
	@JvmField
	val tomorrowSunriseText = MutableLiveData<String>()
	val result = MutableLiveData<Event<Unit>>()
	/**
	 * SunTimeTicker reads this and the next two fields; reading one before it is assigned throws.
	 */
	lateinit var sunriseCal: Calendar
	lateinit var sunsetCal: Calendar
	lateinit var tomorrowSunriseCal: Calendar
	val handler = Handler(Looper.getMainLooper())

	init {
		result.value = Event(Unit)
	}

	fun sunEventTime(
		date: Calendar,
		loc: GeoLocation,
		timeType: Int
	): Calendar {
		val rtc = Calendar.getInstance()
		// 96.0 is the civil-twilight zenith, 90.83333 the official one; timeType 1 first light,
		// 2 sunrise, 3 sunset, 4 last light
		val sunDouble: Double = when (timeType - 1) {
			0 -> SunCalc.sunrise(
				SunCalc.dayOf(date),
				loc.latitude,
				-loc.longitude,
				96.0
			)

			1 -> SunCalc.sunrise(
				SunCalc.dayOf(date),
				loc.latitude,
				-loc.longitude,
				90.83333
			)

			2 -> SunCalc.sunset(
				SunCalc.dayOf(date),
				loc.latitude,
				-loc.longitude,
				90.83333
			)

			3 -> SunCalc.sunset(
				SunCalc.dayOf(date),
				loc.latitude,
				-loc.longitude,
				96.0
			)

			else -> throw NoWhenBranchMatchedException()
		}

		// rawOffset is in milliseconds, so this gives minutes; for example, UTC+2 gives 120.0.
		val offset = TimeZone.getDefault().rawOffset / 60000.0
		// DST is judged for the current moment, not for date, and adds a fixed 60 minutes.
		val adjusted = if (TimeZone.getDefault().inDaylightTime(Date())) {
			sunDouble + offset + 60
		} else {
			sunDouble + offset
		}

		val lt: LocalTime = SunCalc.toLocalTime(adjusted)
		// Only the time of day comes from the computation; the year, month and day are copied from
		// date.
		rtc.set(
			date.get(Calendar.YEAR),
			date.get(Calendar.MONTH),
			date.get(Calendar.DAY_OF_MONTH),
			lt.hour,
			lt.minute,
			lt.second.toInt()
		)
		return rtc
	}

	fun formatCountdown(now: Calendar, target: Calendar): String {
		val millis = target.time.time - now.time.time
		// For example, 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second.
		val days = millis / (1000 * 60 * 60 * 24)
		val hours = (millis - days * 86400000L) / (1000 * 60 * 60)
		val minutes = (millis - days * 86400000 - hours * 3600000L) / 60000
		val seconds = (millis - days * 86400000 - hours * 3600000 - minutes * 60000) / 1000

		return buildString {
			// Days are left out when zero. The other parts always appear, padded to two digits.
			if (days != 0L)
				append(String.format("%02d", days)).append(" Days ")
			append(String.format("%02d", hours)).append(" Hours ")
			append(String.format("%02d", minutes)).append(" Minutes ")
			append(String.format("%02d", seconds)).append(" Seconds")
		}
	}
}
