package com.telvotro.mobile.splash

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.protocol.MessageCode
import app.ui.binding.SplashAutoAdjustBinding
import app.ui.binding.SplashMenuBinding
import camera.settings.TimeValue
import com.google.gson.JsonObject
import com.telvotro.mobile.R
import com.telvotro.mobile.ui.activity.ScannerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import splash.SplashAddViewHolder
import standin.Phone
import standin.ble.BleStandIn
import standin.rest.RestStandIn

// A lone Splash found by the scan opens the Splash menu (through quick start); drops added, edited
// and auto-adjusted there go to the device as the encoder's packets, and the auto-adjust summary shows them
@RunWith(RobolectricTestRunner::class)
class SplashMenuActivityTest {
    private lateinit var standIn: BleStandIn
    private lateinit var menu: SplashMenuActivity

    @Before
    fun connect() {
        Phone.boot()
        standIn = BleStandIn(BleStandIn.SPLASH).advertise()
        RestStandIn.shared.devices[standIn.address] = JsonObject() // known to the cloud: quick start goes on
        val scanner = Phone.open(ScannerActivity::class.java)
        Phone.until { shadowOf(scanner).peekNextStartedActivity() != null }
        Phone.next() // the device list, which opens quick start for a single device
        val quick = Phone.next()!!
        Phone.until { shadowOf(quick).peekNextStartedActivity() != null }
        menu = Phone.next() as SplashMenuActivity
        Phone.idle(4000)
    }

    /** Taps the add row and opens the drop editor it starts. */
    private fun addDrop(): Pair<android.content.Intent, SplashDropActivity> {
        val list = (menu.binding as SplashMenuBinding).splashMenuRecyclerView
        assertEquals(3, list.childCount)
        (list.findViewHolderForAdapterPosition(2) as SplashAddViewHolder).binding.mImageView.performClick()
        Phone.idle()
        val open = shadowOf(menu).nextStartedActivityForResult.intent
        return open to Phone.open(SplashDropActivity::class.java, open)
    }

    private fun sent() = standIn.raw.map { it.joinToString("") { b -> "%02X".format(b) } }

    @Test
    fun programmeReachesDevice() {
        val (open, drop) = addDrop()
        drop.pagerAdapter.applyOption(0, TimeValue("120", ""))
        drop.pagerAdapter.applyOption(1, TimeValue("35", ""))
        drop.findViewById<View>(R.id.buttonStart).performClick()
        assertTrue(drop.isFinishing)
        shadowOf(menu).receiveResult(open, shadowOf(drop).resultCode, shadowOf(drop).resultIntent)
        Phone.idle()
        assertEquals(3, menu.splashMenuVM.items.size)

        (menu.binding as SplashMenuBinding).buttonStart.performClick()
        Phone.idle(1000)
        // header with three items, then the new drop: delay 35, port 1, size 120, pulse 1
        assertTrue(sent().contains("AA110A0A0300000000000000"))
        assertTrue(sent().contains("A4111003000023000100007800000000000001"))
        // every packet acknowledged, after a clock sync that settled without the five retries
        assertEquals("Ready", (menu.binding as SplashMenuBinding).textViewCommandStatus.text.toString())
        assertTrue(standIn.received.count { it.code == MessageCode.COMMAND_SYNC_TIME.code } < 5)
    }

    @Test
    fun autoAdjustRejectsSizeAboveLimitAndFiresTypedOne() {
        val (_, drop) = addDrop()
        drop.pagerAdapter.applyOption(0, TimeValue("100", ""))
        drop.pagerAdapter.applyOption(1, TimeValue("100", ""))
        drop.findViewById<View>(R.id.autoAdjustment).performClick()
        val adjust = Phone.open(SplashAutoAdjustmentActivity::class.java, shadowOf(drop).nextStartedActivityForResult.intent)
        assertEquals("Start time ms: Drop 2", (adjust.binding as SplashAutoAdjustBinding).mainTitle.text.toString())
        val field = (adjust.binding as SplashAutoAdjustBinding).dropDelayValue
        field.setText("600")
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals("100", field.hint.toString())
        field.setText("120")
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals("120", field.hint.toString())

        (adjust.binding as SplashAutoAdjustBinding).buttonStart.performClick()
        Phone.idle(1000)
        assertTrue(sent().contains("A4111003000064000100007800000000000001"))
        (adjust.binding as SplashAutoAdjustBinding).buttonCountDown.performClick()
        assertEquals("Drops: 2\nCamera delay: 100\n\nDrop 1: size 100 ms\nDrop 2: size 120 ms, delay 100 ms\n",
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.textViewDialogDescription).text.toString())
    }

    // a run that reaches its limit stops its timer, so no later tick steps the value or starts the run again
    @Test
    fun autoAdjustRunStopsAtLimit() {
        val (_, drop) = addDrop()
        drop.findViewById<View>(R.id.autoAdjustment).performClick()
        val adjust = Phone.open(SplashAutoAdjustmentActivity::class.java, shadowOf(drop).nextStartedActivityForResult.intent)
        val binding = adjust.binding as SplashAutoAdjustBinding
        for ((field, text) in listOf(binding.intervalTime to "1", binding.stepTime to "600", binding.dropDelayValue to "490")) {
            field.setText(text)
            field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        }
        binding.buttonStart.performClick()
        Phone.idle(1000)
        assertEquals("999", binding.dropDelayValue.hint.toString())
        assertFalse(shadowOf(adjust.countDownTimer).hasStarted())
    }
}
