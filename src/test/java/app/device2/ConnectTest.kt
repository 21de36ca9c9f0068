/*
 * Both tests start the menu through Phone.menu, which returns standIn and the menu screen. Each
 * then polls with Phone.until before asserting on what standIn received or logged.
 */
package app.device2

import app.protocol.MessageCode
import app.protocol.TagId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.Phone

// The menu connects the picked device: PIN status, clock sync, status request and LED blink reach
// it; firmware below the device's minimum → the force-update dialog
@RunWith(RobolectricTestRunner::class)
class ConnectTest {
    @Test
    fun menuConnectsDevice() {
        val (standIn, menu) = Phone.menu()
        // Five messages, one for each command expected below.
        Phone.until { standIn.received.size >= 5 }
        assertTrue(menu.requireDevice().isConnected)
        // device info first; the others go out side by side
        assertEquals(MessageCode.COMMAND_DEVICE_INFO.code, standIn.received[0].code)
        // Compared as sets of codes, so order and repeats after the first check go unverified.
        assertEquals(setOf(MessageCode.COMMAND_DEVICE_INFO, MessageCode.COMMAND_PAIRING, MessageCode.COMMAND_SYNC_TIME,
            MessageCode.COMMAND_GET_CURRENT_JOB_INFO, MessageCode.COMMAND_LED_ON_OFF).map { it.code }.toSet(), standIn.received.map { it.code }.toSet())
        assertTrue("COMMAND_PAIRING TAG_OPERATION_CODE=0" in standIn.log)
        val sync = standIn.received.first { it.code == MessageCode.COMMAND_SYNC_TIME.code }
        // tags and valuesLong are parallel lists; the time sits at its tag's index.
        val time = sync.valuesLong[sync.tags.indexOf(TagId.TAG_MOBILE_APP_TIME.code)]
        // Within one minute of the test clock.
        assertTrue(Math.abs(System.currentTimeMillis() - time) < 60_000)
        assertTrue("COMMAND_LED_ON_OFF TAG_OPERATION_CODE=1" in standIn.log)
    }

    @Test
    fun oldFirmwareAsksForUpdate() {
        // One below the minimum, which triggers the force-update path.
        val (standIn, menu) = Phone.menu { firmwareVersion = menuDeviceMinimum - 1 }
        Phone.until { "Force update text1" in Phone.texts(menu) }
        // Only device info went out: nothing else is sent once the firmware is too old.
        assertEquals(listOf("COMMAND_DEVICE_INFO"), standIn.log)
        assertTrue(Phone.texts(menu).containsAll(listOf("Attention", "Force update text1", "Update")))
    }

    // the Smart+'s minFirmwareVersion()
    private val menuDeviceMinimum = app.flex.SmartDevice().minFirmwareVersion()
}
