package com.telvotro.mobile.status

import app.ui.binding.StatusActivityBinding
import com.telvotro.mobile.R
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.ui.activity.MenuActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.Phone
import standin.ble.BleStandIn

// C29: the status of the job the device runs follows its progress, and Stop reaches it
@RunWith(RobolectricTestRunner::class)
class StatusActivityTest {
    @Test
    fun statusFollowsProgressAndStops() {
        // as Phone.menu(), with the device running a basic time-lapse (mod 4): the menu opens its status screen
        Phone.boot()
        val standIn = BleStandIn().apply { runningMod = 4L }.advertise()
        Telvotro.Instance.selectDevices(listOf(Phone.device(standIn)))
        val menu = Phone.open(MenuActivity::class.java)
        Phone.idle(4000)
        val status = Phone.next() as StatusActivity
        Phone.idle()
        standIn.progress(3)
        Phone.idle()
        val b = status.binding as StatusActivityBinding
        assertEquals(menu.getString(R.string.started), b.textViewStatusModeSituation.text.toString())
        assertEquals("3", b.statusBottom.titleText.text.toString())
        // Stop: the first press unlocks the button, the second stops the job
        b.statusBottom.primaryButton.performClick()
        b.statusBottom.primaryButton.performClick()
        Phone.idle()
        assertTrue(standIn.log.contains("COMMAND_STOP_ALL_JOBS"))
        assertTrue(status.isFinishing)
    }
}
