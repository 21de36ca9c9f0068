// Roadlapse: distance and frames set on screen; the status screen fires the Smart+ at the start and
// each time the phone's GPS has moved the distance, and stops the job after the last frame
package com.telvotro.mobile.mods

import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import app.mods.ModActivity
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.DeviceSensorModesTest.Companion.closeScreens
import com.telvotro.mobile.mods.DeviceSensorModesTest.Companion.openMode
import com.telvotro.mobile.mods.DeviceSensorModesTest.Companion.page
import com.telvotro.mobile.mods.DeviceSensorModesTest.Companion.type
import com.telvotro.mobile.status.StatusRoadlapseActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.Phone

@RunWith(RobolectricTestRunner::class)
class RoadlapseTest {
    /**
     * Runs DeviceSensorModesTest.phoneSettings before each test.
     */
    @Before
    fun settings() = DeviceSensorModesTest.phoneSettings()

    /**
     * Runs closeScreens after each test.
     */
    @After
    fun close() = closeScreens()

    // every 100 m, 3 frames: a shot at the start, after about 120 m and 240 m driven, then the stop
    @Test
    fun roadlapse() {
        val (standIn, menu) = Phone.menu()
        val mode = openMode(menu, R.string.road_lapse) as ModActivity<*>
        // Page 0 takes the distance in metres between shots and page 1 takes the number of frames.
        type(page(mode, 0).findViewById(R.id.editTextDecimalValue), "100")
        type(page(mode, 1).findViewById(R.id.editTextDecimalValue), "3")
        mode.findViewById<android.view.View>(R.id.buttonStart).performClick()
        val status = Phone.next()
        assertTrue(status is StatusRoadlapseActivity)
        // Adds the status screen to DeviceSensorModesTest.screens.
        DeviceSensorModesTest.screens.add(status as StatusRoadlapseActivity)
        // Gives the status screen time to start and take the shot at the start point.
        Phone.idle(1000)
        val gps = shadowOf(Phone.app.getSystemService(LocationManager::class.java))
        // Latitude offsets in degrees, where 0.001 degree of latitude is about 111 m: the fixes
        // lie about 0, 56, 122 and 245 m north. The 56 m fix is under 100 m, so it takes no shot;
        // the 122 m and 245 m fixes each pass another 100 m, and the second of these shots is the
        // third and last frame.
        for (north in listOf(0.0, 0.0005, 0.0011, 0.0022)) {
            gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 48.2 + north; longitude = 16.37; time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
            // Lets the screen handle each fix before the next one arrives.
            Phone.idle(500)
        }
        val shot = "COMMAND_GENERIC_TRIGGER TAG_MOD=41 TAG_DELAY=0 TAG_EXPOSURE=350 TAG_INTERVAL=0 TAG_FRAME_COUNT=1"
        // Only trigger and stop lines are kept, so other traffic in the log does not affect the
        // check; the stop has to come after the third shot.
        assertEquals(listOf(shot, shot, shot, "COMMAND_STOP_ALL_JOBS"),
            standIn.log.filter { it.startsWith("COMMAND_GENERIC_TRIGGER") || it.startsWith("COMMAND_STOP_ALL_JOBS") })
    }
}
