// The cable release modes of a connected Smart+ (Start, status hand-off), opened from its menu;
// what the stand-in receives when they are pressed or started.
package com.telvotro.mobile.mods

import android.view.MotionEvent
import android.view.View
import app.mods.ModActivity
import app.protocol.MessageCode
import app.protocol.TagId
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.ModScreen.long
import com.telvotro.mobile.status.StatusActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.Phone

/**
 * Opens each cable release mode from the menu and drives it either with raw touch events or with
 * the Start button. It then decodes the tags of the last frame of a given command that the
 * BleStandIn received. Touch modes are checked for when the shutter pin goes on and off. Start
 * modes are checked for their trigger's delay and exposure and for the status screen they open.
 * Settings are reset before each test and the opened screens are destroyed after it, so one test's
 * screens never react to the next test's events.
 */
@RunWith(RobolectricTestRunner::class)
class CableReleaseModesTest {
    @Before
    fun settings() = ModScreen.settings()

    @After
    fun close() = MenuRow.closeAll()

    /**
     * Sends one MotionEvent at (1, 1) with zero event times. It then idles 300 ms so anything the
     * touch sends is in the received list before the next step reads it.
     */
    private fun touch(view: View, action: Int) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
        Phone.idle(300)
    }

    /**
     * Pops the next started intent; the default of -1 makes a missing modId extra fail instead of
     * matching.
     */
    private fun statusOpened(modId: Long) {
        val intent = shadowOf(Phone.app).nextStartedActivity
        assertEquals(StatusActivity::class.java.name, intent.component!!.className)
        assertEquals(modId, intent.getLongExtra("modId", -1))
    }

    @Test
    fun cableReleaseFiresAndFocuses() {
        val (standIn, menu) = Phone.menu()
        val mode = MenuRow.open(menu, "Cable release")
        // Opening the mode already sends the open-menu command, before any button is touched.
        assertEquals(7L, ModScreen.last(standIn, MessageCode.COMMAND_OPEN_MENU).long(TagId.TAG_MENU_ID))
        touch(mode.findViewById(R.id.buttonAutoFocus), MotionEvent.ACTION_DOWN)
        touch(mode.findViewById(R.id.buttonAutoFocus), MotionEvent.ACTION_UP)
        touch(mode.findViewById(R.id.imageViewButtonCableRelease), MotionEvent.ACTION_DOWN)
        val shot = ModScreen.last(standIn, MessageCode.COMMAND_GENERIC_TRIGGER)
        assertEquals(16L, shot.long(TagId.TAG_MOD))
        // shutter lag 100 + pulse 250 (the settings' defaults)
        assertEquals(350L, shot.long(TagId.TAG_EXPOSURE))
        val codes = standIn.received.map { it.code }
        // Auto focus must be switched on before it is switched off, in the same order as the DOWN
        // and UP above.
        assertTrue(codes.indexOf(MessageCode.COMMAND_AUTO_FOCUS_ON.code) < codes.indexOf(MessageCode.COMMAND_AUTO_FOCUS_OFF.code))
    }

    @Test
    fun pressAndHoldHoldsShutterWhilePressed() {
        val (standIn, menu) = Phone.menu()
        val mode = MenuRow.open(menu, "Press and hold")
        touch(mode.findViewById(R.id.imageViewButtonPressAndHold), MotionEvent.ACTION_DOWN)
        assertEquals(37L, ModScreen.last(standIn, MessageCode.COMMAND_SHUTTER_PIN_ON).long(TagId.TAG_MOD))
        // While the button is held, no pin-off has arrived, at least during the 300 ms the touch
        // helper idles.
        assertTrue(standIn.received.none { it.code == MessageCode.COMMAND_SHUTTER_PIN_OFF.code })
        touch(mode.findViewById(R.id.imageViewButtonPressAndHold), MotionEvent.ACTION_UP)
        assertEquals(37L, ModScreen.last(standIn, MessageCode.COMMAND_SHUTTER_PIN_OFF).long(TagId.TAG_MOD))
    }

    @Test
    fun pressAndHoldReleasesOnCancel() {
        val (standIn, menu) = Phone.menu()
        val button = MenuRow.open(menu, "Press and hold").findViewById<View>(R.id.imageViewButtonPressAndHold)
        touch(button, MotionEvent.ACTION_DOWN)
        // A cancelled gesture must release the pin just as UP does.
        touch(button, MotionEvent.ACTION_CANCEL)
        assertEquals(37L, ModScreen.last(standIn, MessageCode.COMMAND_SHUTTER_PIN_OFF).long(TagId.TAG_MOD))
    }

    @Test
    fun pressAndLockLocksUntilSecondPress() {
        val (standIn, menu) = Phone.menu()
        val mode = MenuRow.open(menu, "Press and lock")
        touch(mode.findViewById(R.id.imageViewButtonPressAndLock), MotionEvent.ACTION_DOWN)
        touch(mode.findViewById(R.id.imageViewButtonPressAndLock), MotionEvent.ACTION_UP)
        assertEquals(17L, ModScreen.last(standIn, MessageCode.COMMAND_SHUTTER_PIN_ON).long(TagId.TAG_MOD))
        // After a full press and release the pin stays on; unlike press and hold, UP does not
        // release it. Only the next DOWN does.
        assertTrue(standIn.received.none { it.code == MessageCode.COMMAND_SHUTTER_PIN_OFF.code })
        touch(mode.findViewById(R.id.imageViewButtonPressAndLock), MotionEvent.ACTION_DOWN)
        assertEquals(17L, ModScreen.last(standIn, MessageCode.COMMAND_SHUTTER_PIN_OFF).long(TagId.TAG_MOD))
    }

    @Test
    fun timedReleaseSendsExposureAndOpensStatus() {
        val (standIn, menu) = Phone.menu()
        val mode = MenuRow.open(menu, "Timed release") as ModActivity<*>
        // Digits are HHmmssSS, so 00000150 is 1.50 s. The expected exposure of 1600 is those 1500
        // ms plus the 100 ms shutter lag set before the test.
        ModScreen.time(mode, 0, "00000150")
        ModScreen.start(mode)
        val frame = ModScreen.last(standIn, MessageCode.COMMAND_GENERIC_TRIGGER)
        assertEquals(1L, frame.long(TagId.TAG_MOD))
        assertEquals(0L, frame.long(TagId.TAG_DELAY))
        assertEquals(1600L, frame.long(TagId.TAG_EXPOSURE))
        statusOpened(1L)
    }

    @Test
    fun timedReleaseClampsExposureAboveMaximum() {
        val (standIn, menu) = Phone.menu()
        val mode = MenuRow.open(menu, "Timed release") as ModActivity<*>
        ModScreen.time(mode, 0, "99000000")
        // 99 hours is more than a day, so the field shows its maximum, 23:59:59.99, which is 86
        // 399 990 ms. The sent exposure adds the 100 ms lag to that.
        assertTrue(Phone.texts(mode).contains("23:59:59.99"))
        ModScreen.start(mode)
        assertEquals(86399990L + 100, ModScreen.last(standIn, MessageCode.COMMAND_GENERIC_TRIGGER).long(TagId.TAG_EXPOSURE))
    }

    @Test
    fun selfTimerSendsDelay() {
        val (standIn, menu) = Phone.menu()
        val mode = MenuRow.open(menu, "Self timer") as ModActivity<*>
        // 00001000 is 10.00 s, sent as a 10000 ms delay. The exposure stays at pulse 250 plus lag
        // 100.
        ModScreen.time(mode, 0, "00001000")
        ModScreen.start(mode)
        val frame = ModScreen.last(standIn, MessageCode.COMMAND_GENERIC_TRIGGER)
        assertEquals(2L, frame.long(TagId.TAG_MOD))
        assertEquals(10000L, frame.long(TagId.TAG_DELAY))
        assertEquals(350L, frame.long(TagId.TAG_EXPOSURE))
        statusOpened(2L)
    }

    @Test
    fun timedReleaseAndSelfTimerSendsBoth() {
        val (standIn, menu) = Phone.menu()
        val mode = MenuRow.open(menu, "Timed release and self timer") as ModActivity<*>
        ModScreen.time(mode, 0, "00000300")
        ModScreen.time(mode, 1, "00000200")
        ModScreen.start(mode)
        val frame = ModScreen.last(standIn, MessageCode.COMMAND_GENERIC_TRIGGER)
        assertEquals(3L, frame.long(TagId.TAG_MOD))
        // Page 0's 3.00 s becomes the 3000 ms delay. Page 1's 2.00 s becomes the exposure: 2000 +
        // 100 lag = 2100.
        assertEquals(3000L, frame.long(TagId.TAG_DELAY))
        assertEquals(2100L, frame.long(TagId.TAG_EXPOSURE))
        statusOpened(3L)
    }
}
