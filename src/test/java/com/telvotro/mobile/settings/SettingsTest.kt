// The settings rows of a Smart+ (the language and IR brand rows: no device lists them)
package com.telvotro.mobile.settings

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.telvotro.mobile.R
import com.telvotro.mobile.ui.activity.DebugDataActivity
import com.telvotro.mobile.ui.activity.DeviceNameSettingsActivity
import com.telvotro.mobile.ui.activity.FeedbackActivity
import com.telvotro.mobile.ui.activity.PinActivity
import com.telvotro.mobile.ui.activity.ShutterLagSettingsActivity
import config.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.Phone
import standin.ble.BleStandIn

/**
 * Tests share the companion's helpers: settings() connects and opens the screen, press() clicks a
 * row, and pick() and choose() drive a selection screen through to its result.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @After
    fun tearDown() = forget()

    @Test
    fun deviceNameReachesDevice() {
        val (standIn, settings) = settings()
        val screen = settings.press(SettingsItem.DEVICE_NAME) as DeviceNameSettingsActivity
        screen.binding.inputField.setText("Studio")
        screen.binding.saveButton.performClick()
        // Idle runs the queued work so the command is in the log before it is read; the whole log
        // is the failure message.
        Phone.idle()
        // The matching entry must carry operation code 0 and the typed name in quotes.
        assertTrue(standIn.log.toString(), standIn.log.any { it.startsWith("COMMAND_DEVICE_NAME TAG_OPERATION_CODE=0") && it.contains("\"Studio\"") })
    }

    @Test
    fun pulseLengthHdrIntervalAndDistanceStored() {
        val (_, settings) = settings()
        // Entry 3 of the pulse length list stores 500 as a Long; the 0L default makes a missing
        // key fail the check.
        pick(settings.press(SettingsItem.PULSE_LENGTH)!!, 3)
        assertEquals(500L, Paper.book().read("DEFAULT_PULSE_LENGTH", 0L))
        pick(settings.press(SettingsItem.HDR_INTERVAL)!!, 1)
        // Entry 1 of the HDR interval list is stored as the text 250ms, not as a number.
        assertEquals("250ms", Paper.book().read("HDR_MOTION_LASER_FRAME_INTERVAL", ""))
        pick(settings.press(SettingsItem.DISTANCE_UNIT)!!, 3)
        assertEquals("Mile", Paper.book().read("DISTANCE_UNIT", ""))
        // Choosing Mile also stores its conversion rate, 1609.344, the metres in a mile, compared
        // to within 1e-9.
        assertEquals(1609.344, Paper.book().read("DISTANCE_UNIT_CONVERSION_RATE", 0.0), 1e-9)
    }

    // the code clamps a lag above 500 ms to 500
    @Test
    fun shutterLagAbove500Clamped() {
        val (_, settings) = settings()
        val screen = settings.press(SettingsItem.SHUTTER_LAG) as ShutterLagSettingsActivity
        screen.binding.inputField.setText("700")
        screen.binding.saveButton.performClick()
        assertEquals(500L, Paper.book().read("SHUTTER_LAG", 0L))
        // Saving also closes the shutter lag screen.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun pinRowOpensPinScreen() {
        val (_, settings) = settings()
        // The is-check fails both on null and on any other screen.
        assertTrue(settings.press(SettingsItem.PIN) is PinActivity)
    }

    @Test
    fun screenSaverIntervalReachesDevice() {
        // The BleStandIn holds 3 for menu 13, sub-menu 5 before the menu connects, and the row
        // shows that value as 30sec.
        val (standIn, settings) = settings { menuValues[13L to 5L] = 3L }
        assertEquals("30sec", settings.settingsViewModel.items.first { it.id == SettingsItem.SMART_SCREEN_SAVER.ordinal }.value)
        val saver = settings.press(SettingsItem.SMART_SCREEN_SAVER)!!
        pick(saver, 4)
        // Picking entry 4 sends menu value 5 for the same menu and sub-menu before the selection
        // screen is left.
        assertTrue(standIn.log.toString(), "COMMAND_SET_MENU_VALUE TAG_MENU_ID=13 TAG_SUB_MENU_ID=5 TAG_MENU_VALUE=5" in standIn.log)
        choose(settings, saver)
        // The row text changes only once the result is back in settings, so the test waits until
        // some row shows 3min.
        Phone.until { settings.settingsViewModel.items.any { it.value == "3min" } }
        assertEquals("3min", settings.settingsViewModel.items.first { it.id == SettingsItem.SMART_SCREEN_SAVER.ordinal }.value)
    }

    @Test
    fun useDongleSwitchStored() {
        val (_, settings) = settings()
        val selection = settings.press(SettingsItem.USE_DONGLE)!!
        // Entry 0 turns the dongle on; choose() delivers the result to settings before the stored
        // flag is read.
        pick(selection, 0)
        choose(settings, selection)
        assertEquals(true, Paper.book().read("KEY_USE_DONGLE", false))
        // The settings row then shows On among the screen's texts.
        assertTrue("On" in Phone.texts(settings))
    }

    @Test
    fun buyNowAndUserManualOpenTheirPages() {
        val (_, settings) = settings()
        // These rows start a view intent rather than an app screen, so press() opens nothing; each
        // nextStartedActivity call takes the next intent off the queue.
        settings.press(SettingsItem.BUY_NOW, open = false)
        assertEquals("https://www.vendor.example/buynow/", shadowOf(Phone.app).nextStartedActivity.dataString)
        settings.press(SettingsItem.USER_MANUAL, open = false)
        val manual = shadowOf(Phone.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, manual.action)
        assertEquals("https://www.vendor.example/pages/support", manual.dataString)
    }

    @Test
    fun feedbackAndDebugDataMailed() {
        // The firmware value 163 is what appears as 1.6.3 in the debug text checked below.
        val (_, settings) = settings { firmwareVersion = 163 }
        val feedback = settings.press(SettingsItem.FEEDBACK) as FeedbackActivity
        feedback.binding.messageField.setText("Works well")
        feedback.binding.sendButton.performClick()
        // Send starts a chooser, and the mail intent travels in its EXTRA_INTENT extra.
        val mail = shadowOf(Phone.app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("info@company.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        // The body is the typed message, a blank line, then the device lines.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Works well\n\nDevice: "))

        // the debug report holds the device's firmware and the pulse length and shutter lag set here
        pick(settings.press(SettingsItem.PULSE_LENGTH)!!, 3)
        (settings.press(SettingsItem.SHUTTER_LAG) as ShutterLagSettingsActivity).binding.run { inputField.setText("300"); saveButton.performClick() }
        val debug = settings.press(SettingsItem.SEND_DEBUG_DATA) as DebugDataActivity
        debug.binding.sendButton.performClick()
        // The debug screen's send button hands off to a feedback screen, whose own send button
        // starts the mail.
        val debugMail = Phone.next() as FeedbackActivity
        debugMail.binding.sendButton.performClick()
        val sent = shadowOf(Phone.app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Phone.app.getString(R.string.send_debug_data), sent.getStringExtra(Intent.EXTRA_SUBJECT))
        val text = sent.getStringExtra(Intent.EXTRA_TEXT)!!
        // The mail body ends with the debug screen's title text.
        assertTrue(text.endsWith(debug.binding.titleView.text.toString()))
        assertTrue(text, listOf("Firmware = 1.6.3", "Pulse Length = 500", "Shutter Lag = 300").all { it in text })
    }

    companion object {
        /** Paper's book outlives a test: the settings the rows stored go back to their defaults. */
        fun forget() = listOf("DEFAULT_PULSE_LENGTH", "SHUTTER_LAG", "HDR_MOTION_LASER_FRAME_INTERVAL", "KEY_USE_DONGLE",
            "LED_BLINK_SWITCH", "DISTANCE_UNIT", "DISTANCE_UNIT_CONVERSION_RATE").forEach { Paper.book().delete(it) }

        /** The menu of [name] connected, and settings opened from its settings button. */
        fun settings(name: String = BleStandIn.SMART, setup: BleStandIn.() -> Unit = {}): Pair<BleStandIn, SettingsActivity> {
            // Phone.menu applies setup to the BleStandIn before connecting, so values set there
            // are in place when settings opens.
            val (standIn, menu) = Phone.menu(name, setup)
            menu.findViewById<ImageView>(R.id.settingsImageView).performClick()
            val settings = Phone.next() as SettingsActivity
            // A second of idle lets the rows load before a test looks them up.
            Phone.idle(1000)
            return standIn to settings
        }

        /** Clicks the row of [key]; the screen it started, opened. */
        fun SettingsActivity.press(key: SettingsItem, open: Boolean = true): Activity? {
            // Rows are matched by id, which equals the item's enum ordinal; an absent key gives -1
            // and click() then fails on the missing view holder.
            val position = settingsViewModel.items.indexOfFirst { it.id == key.ordinal }
            click(binding.mRecyclerView, position)
            // With open false the started intent stays on the queue for the test to read.
            return if (open) Phone.next() else null
        }

        /** Clicks entry [index] of a selection screen. */
        fun pick(screen: Activity, index: Int) = click(screen.findViewById(R.id.selectionRecyclerView), index)

        /** Leaves the selection screen with the back button; its result reaches settings. */
        fun choose(settings: SettingsActivity, selection: Activity) {
            selection.findViewById<ImageView>(R.id.backImageView).performClick()
            // Robolectric does not hand a finished activity's result back to its caller, so it is
            // delivered here with the request intent and the code and data the selection set.
            shadowOf(settings).receiveResult(selection.intent, shadowOf(selection).resultCode, shadowOf(selection).resultIntent)
            Phone.idle()
        }

        private fun click(list: RecyclerView, position: Int) {
            // Scrolling first and idling lets the row be laid out; a row that still has no view
            // holder fails on the !! below.
            list.scrollToPosition(position)
            Phone.idle(1000)
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            // Idle again so the click's work is done before the caller checks anything.
            Phone.idle()
        }
    }
}
