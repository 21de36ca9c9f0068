// Focus stacking (Flex): the start button sends the focus-stacking job with its frame count
package com.telvotro.mobile.flex.mitevel

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.Phone
import standin.ble.BleStandIn
import standin.flex.FlexStandIn

/**
 * Opens the focus-stacking screen on a phone whose menu is set up for BleStandIn.FLEX, joins that
 * device's Wi-Fi once the screen has settled, then clicks the navigation button. The test passes
 * when the device's log holds a focus-stacking command that carries a frame count of five.
 */
@RunWith(RobolectricTestRunner::class)
class MiteVelModActivityTest {
    @Test
    fun startSendsFocusStacking() {
        val flex = FlexStandIn.shared
        val (standIn, _) = Phone.menu(BleStandIn.FLEX)
        val screen = Phone.open(MiteVelModActivity::class.java)
        Phone.idle(1000)
        Phone.joinWifi(standIn)
        Phone.idle(1000)
        screen.binding.navigationButton.performClick()
        Phone.idle(2000)
        // Both logs are printed only so that a failing assertion shows what was actually sent;
        // they assert nothing.
        println(standIn.log)
        println(flex.calls)
        assertTrue(standIn.log.any { it.startsWith("COMMAND_FOCUS_STACKING") && it.contains("TAG_FRAME_COUNT=5") })
    }
}
