/*
 * Solar noon in UTC minutes is 720 + 4 × longitudeWest − equation of time, since the earth turns
 * one degree every four minutes. Sunrise and sunset subtract or add four minutes per degree of
 * hour angle around that noon. Both share the private gamma, declination and equationOfTime
 * helpers. Their results may fall below 0 or above 1440, which toLocalTime wraps into one day.
 */
package solar

import java.time.LocalTime
import java.util.Calendar
import kotlin.math.PI
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.sin
import kotlin.math.tan

/**
 * Sunrise and sunset by the NOAA general solar position approximations (equation of time and
 * declination from the fractional year). Times are minutes after midnight UTC; [zenith] is in
 * degrees (90.83333 for sunrise/sunset, 96 for civil twilight, i.e. first/last light).
 */
object SunCalc {

    /** The day of the year (1 = 1 January) of [date]. */
    fun dayOf(date: Calendar): Int = date.get(Calendar.DAY_OF_YEAR)

    /** Minutes after midnight UTC at which the sun rises through [zenith] on [dayOfYear]; [longitudeWest] is west-positive. */
    fun sunrise(dayOfYear: Int, latitude: Double, longitudeWest: Double, zenith: Double): Double =
        720.0 + 4.0 * (longitudeWest - hourAngle(dayOfYear, latitude, zenith)) - equationOfTime(dayOfYear)

    /** Minutes after midnight UTC at which the sun sets through [zenith] on [dayOfYear]; [longitudeWest] is west-positive. */
    fun sunset(dayOfYear: Int, latitude: Double, longitudeWest: Double, zenith: Double): Double =
        720.0 + 4.0 * (longitudeWest + hourAngle(dayOfYear, latitude, zenith)) - equationOfTime(dayOfYear)

    /** The clock time of [minutes] after midnight, taken modulo one day. */
    fun toLocalTime(minutes: Double): LocalTime {
        // The double modulo wraps negatives too: -30 gives 1410, i.e. 23:30:00.
        val total = ((minutes % 1440.0) + 1440.0) % 1440.0
        // floor drops fractional seconds: 1410.999 minutes becomes 84659 s, i.e. 23:30:59.
        val seconds = floor(total * 60.0).toInt()
        return LocalTime.of(seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    /** Fractional year in radians at noon of [dayOfYear]. */
    private fun gamma(dayOfYear: Int) = 2.0 * PI / 365.0 * (dayOfYear - 1)

    /** Equation of time in minutes. */
    private fun equationOfTime(dayOfYear: Int): Double {
        val g = gamma(dayOfYear)
        return 229.18 * (0.000075 + 0.001868 * cos(g) - 0.032077 * sin(g) -
            0.014615 * cos(2 * g) - 0.040849 * sin(2 * g))
    }

    /** Solar declination in radians. */
    private fun declination(dayOfYear: Int): Double {
        val g = gamma(dayOfYear)
        return 0.006918 - 0.399912 * cos(g) + 0.070257 * sin(g) - 0.006758 * cos(2 * g) +
            0.000907 * sin(2 * g) - 0.002697 * cos(3 * g) + 0.00148 * sin(3 * g)
    }

    /**
     * Hour angle in degrees of the sun at [zenith]; in polar day or night (no crossing) it is
     * clamped, giving 180 (sun always above) or 0 (always below).
     */
    private fun hourAngle(dayOfYear: Int, latitude: Double, zenith: Double): Double {
        val lat = Math.toRadians(latitude)
        val decl = declination(dayOfYear)
        // Cosine of the hour angle; a value beyond ±1 means the sun does not cross this zenith
        // that day.
        val c = cos(Math.toRadians(zenith)) / (cos(lat) * cos(decl)) - tan(lat) * tan(decl)
        // Example: c = 1.3 clamps to 1, and acos gives 0 degrees, so sunrise equals sunset at
        // solar noon.
        return Math.toDegrees(acos(c.coerceIn(-1.0, 1.0)))
    }
}
