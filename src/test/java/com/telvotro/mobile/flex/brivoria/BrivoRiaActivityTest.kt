// C15 Holy Grail (Flex): the start button sends the Holy Grail job once the camera is ready
package com.telvotro.mobile.flex.brivoria

import android.view.View
import com.telvotro.mobile.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.Phone
import standin.ble.BleStandIn
import standin.flex.FlexStandIn

@RunWith(RobolectricTestRunner::class)
class BrivoRiaActivityTest {
    @Test
    fun startSendsHolyGrail() {
        val flex = FlexStandIn.shared
        val (standIn, _) = Phone.menu(BleStandIn.FLEX)
        val screen = Phone.open(BrivoRiaActivity::class.java)
        Phone.idle(1000)
        Phone.joinWifi(standIn)
        Phone.idle(1000)
        screen.findViewById<View>(R.id.buttonStart).performClick()
        Phone.idle(2000)
        println(standIn.log)
        assertTrue(flex.calls.any { it.startsWith("IsCameraReady") && it.contains("1=[43]") })
        assertTrue(standIn.log.any { it.startsWith("COMMAND_HOLY_GRAIL") && it.contains("TAG_MOD=43") })
    }
}
