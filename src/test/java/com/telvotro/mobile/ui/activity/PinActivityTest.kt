package com.telvotro.mobile.ui.activity

import android.app.Activity
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.Phone

// A locked device opens the PIN screen from the menu; the right PIN unlocks it, a short or wrong one does not
@RunWith(RobolectricTestRunner::class)
class PinActivityTest {
    @Test
    fun rightPinUnlocks() {
        val (standIn, menu) = Phone.menu { locked = 1; pin = "1234" }
        Phone.until { shadowOf(menu).peekNextStartedActivity() != null }
        val pin = Phone.next() as PinActivity
        assertEquals("Enter the device PIN", pin.binding.pinTitleText.text.toString())
        pin.binding.pinInput.setText("1234")
        pin.binding.pinSubmitButton.performClick()
        Phone.until { pin.isFinishing }
        // The device unlocks, its locked flag going from 1 to 0.
        assertEquals(0, standIn.locked)
        assertTrue(pin.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(pin).resultCode)
        // back on the menu the connection goes on: the clock is synced
        shadowOf(menu).receiveResult(Intent(menu, PinActivity::class.java), Activity.RESULT_OK, null)
        Phone.until { standIn.log.any { it.startsWith("COMMAND_SYNC_TIME") } }
        assertTrue(standIn.log.any { it.startsWith("COMMAND_SYNC_TIME") })
    }

    @Test
    fun shortOrWrongPinKeepsLocked() {
        val (standIn, menu) = Phone.menu { locked = 1; pin = "1234" }
        Phone.until { shadowOf(menu).peekNextStartedActivity() != null }
        val pin = Phone.next() as PinActivity
        // Submitting the empty field gives the four-digit warning and sends no password.
        pin.binding.pinSubmitButton.performClick()
        assertTrue("The PIN has 4 digits" in Phone.texts(pin))
        assertFalse(standIn.log.any { "TAG_PASSWORD" in it })

        pin.binding.pinInput.setText("9999")
        pin.binding.pinSubmitButton.performClick()
        Phone.until { "Wrong PIN" in Phone.texts(pin) }
        // The wrong PIN goes out as a pairing command with operation code 1, and it is the last
        // thing logged.
        assertEquals("COMMAND_PAIRING TAG_OPERATION_CODE=1 TAG_PASSWORD=\"9999\"", standIn.log.last())
        assertTrue("Wrong PIN" in Phone.texts(pin))
        // The field is cleared for another try.
        assertEquals("", pin.binding.pinInput.text.toString())
        assertEquals(1, standIn.locked)
        assertFalse(pin.isFinishing)
    }
}
