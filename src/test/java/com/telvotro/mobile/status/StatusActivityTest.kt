/*
 * Checks both status screens against a BleStandIn that is already running a job when the menu
 * connects. running() connects with the job's mod set, takes the status screen the menu opens by
 * itself, and reports three frames. stop() then checks the frame count and the two-press stop. The
 * two tests differ only in the mod and in the binding whose mode text they read.
 */
package com.telvotro.mobile.status

import android.app.Activity
import app.ui.binding.StatusActivityBinding
import app.ui.binding.StatusBottomBinding
import app.ui.binding.StatusSensorBinding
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

// The status of the job the device runs follows its progress, and Stop reaches it
@RunWith(RobolectricTestRunner::class)
class StatusActivityTest {
    @Test
    fun statusFollowsProgressAndStops() {
        // a basic time-lapse (mod 4)
        val (standIn, status) = running(4L)
        // Mod 4 leads to StatusActivity; the casts fail if the menu opened another screen.
        val b = (status as StatusActivity).binding as StatusActivityBinding
        assertEquals(status.getString(R.string.started), b.textViewStatusModeSituation.text.toString())
        stop(standIn, status, b.statusBottom)
    }

    @Test
    fun sensorStatusFollowsProgressAndStops() {
        // a lightning trigger (mod 10)
        val (standIn, status) = running(10L)
        val b = (status as StatusSensorActivity).binding as StatusSensorBinding
        assertEquals(status.getString(R.string.lightning), b.textViewStatusModeName.text.toString())
        stop(standIn, status, b.statusBottom)
    }

    /** As Phone.menu(), with the device running [mod]: the menu opens its status screen, then 3 frames are reported. */
    private fun running(mod: Long): Pair<BleStandIn, Activity> {
        Phone.boot()
        // runningMod is set before advertising, so the job is already running when the menu
        // connects.
        val standIn = BleStandIn().apply { runningMod = mod }.advertise()
        // The device is selected directly instead of through a scan.
        Telvotro.Instance.selectDevices(listOf(Phone.device(standIn)))
        Phone.open(MenuActivity::class.java)
        Phone.idle(4000)
        // The menu opens the status screen by itself once it is connected.
        val status = Phone.next()!!
        Phone.idle()
        standIn.progress(3)
        Phone.idle()
        return standIn to status
    }

    /** The frame count shows; Stop: the first press unlocks the button, the second stops the job. */
    private fun stop(standIn: BleStandIn, status: Activity, bottom: StatusBottomBinding) {
        // The title shows the three frames that running() reported.
        assertEquals("3", bottom.titleText.text.toString())
        bottom.primaryButton.performClick()
        bottom.primaryButton.performClick()
        Phone.idle()
        // The stop reaches the device as a stop-all-jobs command, and the status screen closes.
        assertTrue(standIn.log.contains("COMMAND_STOP_ALL_JOBS"))
        assertTrue(status.isFinishing)
    }
}
