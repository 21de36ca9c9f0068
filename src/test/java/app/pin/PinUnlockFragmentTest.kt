// Unlock the Flex SD card: quick start finds the card locked and shows PinUnlockFragment; the Flex
// refuses a wrong PIN, and the right one unlocks the card and goes on to the menu
package app.pin

import android.widget.Button
import app.ui.binding.SdcardUnlockBinding
import com.telvotro.mobile.R
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.ui.activity.MenuActivity
import com.telvotro.mobile.ui.activity.QuickStartActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.Phone
import standin.ble.BleStandIn
import standin.rest.RestStandIn

@RunWith(RobolectricTestRunner::class)
class PinUnlockFragmentTest {
    @Test
    fun lockedCardUnlocksFromQuickStart() {
        Phone.boot()
        RestStandIn.shared.devices.clear() // the register dialog's Skip leads to the card check
        val standIn = BleStandIn(BleStandIn.FLEX).apply { cardPin = "456789" }.advertise()
        Telvotro.Instance.selectDevices(listOf(Phone.device(standIn)))
        val quick = Phone.open(QuickStartActivity::class.java)
        // The safe calls keep the condition false while no dialog exists yet.
        Phone.until { ShadowDialog.getLatestDialog()?.findViewById<Button>(R.id.buttonDialogCancel)?.isShown == true }
        Phone.idle(1000)
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.buttonDialogCancel).performClick()
        // The unlock fragment appears only after the card check, so the test polls for it instead
        // of looking once.
        Phone.until { quick.supportFragmentManager.fragments.any { it is PinUnlockFragment } }
        val fragment = quick.supportFragmentManager.fragments.first { it is PinUnlockFragment }
        // Puts one character in each of the six fields. A pin shorter than six characters makes
        // substring throw.
        fun type(pin: String) = SdcardUnlockBinding.bind(fragment.requireView()).run {
            listOf(editTextValue1, editTextValue2, editTextValue3, editTextValue4, editTextValue5, editTextValue6)
                .forEachIndexed { i, field -> field.setText(pin.substring(i, i + 1)) }
            // One idle second per attempt lets the device's answer come back.
            Phone.idle(1000)
        }
        type("123456")
        // A wrong PIN shows the pin_wrong text and leaves quick start open.
        assertTrue(Phone.texts(quick).contains(quick.getString(R.string.pin_wrong)) && !quick.isFinishing)
        type("456789")
        assertTrue(standIn.log.any { it.startsWith("COMMAND_UNLOCK_SDCARD") && it.contains("456789") })
        // Once unlocked, quick start moves on to the menu.
        assertEquals(MenuActivity::class.java.name, shadowOf(quick).nextStartedActivity?.component?.className)
    }
}
