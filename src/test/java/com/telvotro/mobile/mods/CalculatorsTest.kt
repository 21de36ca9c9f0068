// ND filter calculator, Solar calculator: opened from the Smart+ menu, the values they show
package com.telvotro.mobile.mods

import android.location.Location
import android.location.LocationManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.mods.ModActivity
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.DeviceSensorModesTest.Companion.closeScreens
import com.telvotro.mobile.mods.DeviceSensorModesTest.Companion.openMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.Phone
import java.text.DateFormat
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.asin
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.sin

/**
 * Opens the ND filter and solar calculators from the menu and reads what they show. The ND test
 * picks a shutter speed and a filter in two picker lists, then follows the result into the timed
 * release screen. The solar test fixes the phone's location and time zone, then compares the shown
 * sunrise and sunset with times it computes itself.
 */
@RunWith(RobolectricTestRunner::class)
class CalculatorsTest {
    @After
    fun close() = closeScreens()

    // 3 stops (ND8) on 1 s: 8 s, shown and handed to Timed release as its first option
    @Test
    fun ndFilter() {
        val (_, menu) = Phone.menu()
        val nd = openMode(menu, R.string.neutral_density_calculator)
        val seconds = nd.findViewById<RecyclerView>(R.id.secondsRecyclerView)
        seconds.smoothScrollToPosition(39) // a swipe that stops on "1" s
        Phone.idle(2000)
        tap(nd.findViewById(R.id.stopsRecyclerView), "ND8\n3 stops")
        // Three stops multiply the exposure by 2³ = 8, so 1 s becomes 8 s, shown as HH:mm:ss.SS.
        assertEquals("00:00:08.00", nd.findViewById<TextView>(R.id.shutterSpeedTextView).text.toString())
        nd.findViewById<TextView>(R.id.ndCalculatorButton).performClick()
        val timed = Phone.next() as ModActivity<*>
        Phone.idle()
        // The handed-over time arrives in the first option in milliseconds: 8 s becomes 8000.
        assertEquals(8000L, timed.pagerAdapter.modeSetups[0].value2.asLong())
    }

    // Vienna, today: sunrise and sunset shown within 3 minutes of the sunrise equation's (Julian-day form)
    @Test
    fun solar() {
        val zone = TimeZone.getDefault()
        // UTC makes the shown clock times directly comparable with the equation's UTC minutes; the
        // finally block restores the zone for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            val (_, menu) = Phone.menu()
            shadowOf(Phone.app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 48.2082; longitude = 16.3738; time = System.currentTimeMillis()
            })
            val solar = openMode(menu, R.string.solar_calculator)
            Phone.idle(1000)
            val texts = Phone.texts(solar).joinToString("\n")
            println(texts)
            val (rise, set) = sunriseEquation(48.2082, 16.3738)
            assertClose(rise, Regex("Sunrise at (.+)").find(texts)!!.groupValues[1])
            assertClose(set, Regex("Sunset at (.+)").find(texts)!!.groupValues[1])
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    private fun tap(list: RecyclerView, text: String) {
        Phone.idle()
        // Only rows already laid out as children are searched, so the item must be on screen after
        // the scroll. first throws if no row matches.
        val item = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.textViewPicker) }.first { it.text == text }
        item.performClick()
        Phone.idle(2000)
    }

    /** [expected] (minutes after midnight UTC) against the shown clock time. */
    private fun assertClose(expected: Double, shown: String) {
        // The time is parsed with the default locale's short format, and text in any other format
        // throws. Only the hour and minute are used.
        val time = Calendar.getInstance().apply { time = DateFormat.getTimeInstance(DateFormat.SHORT).parse(shown.trim())!! }
        val minutes = time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE)
        // Whole minutes are compared with a fractional expected value; for example, 06:02 against
        // 359.4 differs by 2.6 and passes.
        assertTrue("$shown vs ${expected.toInt() / 60}:${expected.toInt() % 60}", abs(minutes - expected) <= 3)
    }

    /** Sunrise and sunset today (minutes after midnight UTC) by the Julian-day sunrise equation. */
    private fun sunriseEquation(lat: Double, lon: Double): Pair<Double, Double> {
        fun rad(d: Double) = d * PI / 180
        val today = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { set(Calendar.HOUR_OF_DAY, 12); set(Calendar.MINUTE, 0) }
        // Unix milliseconds become a Julian date: the epoch is Julian day 2440587.5, and each day
        // is 86 400 000 ms.
        val jd = today.timeInMillis / 86400000.0 + 2440587.5
        val n = ceil(jd - 2451545.0 + 0.0008)
        // n counts days since J2000. jStar moves mean solar noon by the longitude; 16.3738 / 360 ≈
        // 0.045 day earlier for a place east of Greenwich.
        val jStar = n - lon / 360
        val m = (357.5291 + 0.98560028 * jStar) % 360
        val c = 1.9148 * sin(rad(m)) + 0.02 * sin(rad(2 * m)) + 0.0003 * sin(rad(3 * m))
        // m is the mean anomaly, c the equation of the centre, and lambda the sun's ecliptic
        // longitude, all in degrees.
        val lambda = (m + c + 180 + 102.9372) % 360
        val transit = 2451545.0 + jStar + 0.0053 * sin(rad(m)) - 0.0069 * sin(rad(2 * lambda))
        val decl = asin(sin(rad(lambda)) * sin(rad(23.4397)))
        // w is the hour angle in degrees at an altitude of -0.833°, which allows for refraction
        // and the sun's radius. acos returns NaN on a day when the sun neither rises nor sets.
        val w = acos((sin(rad(-0.833)) - sin(rad(lat)) * sin(decl)) / (cos(rad(lat)) * cos(decl))) * 180 / PI
        // Julian days begin at noon, so adding 0.5 moves the boundary to midnight. The fraction
        // times 1440 gives minutes; for example, 0.25 gives 360, which is 06:00 UTC.
        fun utcMinutes(j: Double) = ((j + 0.5) % 1.0) * 1440
        return utcMinutes(transit - w / 360) to utcMinutes(transit + w / 360)
    }
}
