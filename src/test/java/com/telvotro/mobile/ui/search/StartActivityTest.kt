/*
 * Drives StartActivity through the Phone helper. Each test boots, fills the static
 * StartActivity.scannedDevices with devices built by Phone.device from advertising BleStandIn
 * objects, and only then calls Phone.open. It ends by reading the screen that was started from
 * Robolectric's nextStartedActivity. The branches covered are a single unknown device, a pick
 * among several, and a multi-select of Splash devices confirmed with OK.
 */
package com.telvotro.mobile.ui.search

import android.widget.Button
import com.telvotro.mobile.R
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.splash.SplashMenuActivity
import com.telvotro.mobile.ui.activity.MenuActivity
import com.telvotro.mobile.ui.activity.QuickStartActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.Phone
import standin.ble.BleStandIn
import standin.rest.RestStandIn

// One device → quick start, its register dialog, Skip → menu; several → the picked one's menu;
// Splash devices → OK → Splash menu
@RunWith(RobolectricTestRunner::class)
class StartActivityTest {
    @Test
    fun oneDeviceQuickStartSkipOpensMenu() {
        Phone.boot()
        RestStandIn.shared.devices.clear() // a device the cloud doesn't know yet
        StartActivity.scannedDevices = listOf(Phone.device(BleStandIn().advertise()))
        Phone.open(StartActivity::class.java)
        val quick = Phone.next() as QuickStartActivity
        // The expected list is in Phone.texts order: the quick start screen's visible texts come
        // first, then those of the latest showing dialog.
        Phone.until { ShadowDialog.getLatestDialog()?.findViewById<Button>(R.id.buttonDialogCancel)?.isShown == true }
        assertEquals(listOf("Smart+", "Loyalty program", "Skip", "Yes", "Register device info text", "Attention"), Phone.texts(quick))
        Phone.idle(1000) // the user reads the question (the dialog's buttons ignore taps in the phone's first second)
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.buttonDialogCancel).performClick()
        Phone.idle()
        assertEquals(MenuActivity::class.java.name, shadowOf(quick).nextStartedActivity.component?.className)
    }

    @Test
    fun severalDevicesPickOneOpensMenu() {
        Phone.boot()
        // The second device gets its own address, so the two scanned devices are distinct.
        val remote = Phone.device(BleStandIn(BleStandIn.REMOTE, "C0:FF:EE:00:00:02").advertise())
        StartActivity.scannedDevices = listOf(Phone.device(BleStandIn().advertise()), remote)
        val list = Phone.open(StartActivity::class.java)
        Phone.idle()
        // rows: heading SMART+, its device, heading REMOTE+, its device
        list.binding.recyclerViewScannedDevices.getChildAt(3).performClick()
        assertEquals(remote, Telvotro.Instance.currentDevice)
        assertEquals(MenuActivity::class.java.name, shadowOf(list).nextStartedActivity.component?.className)
    }

    @Test
    fun splashDevicesOkOpensSplashMenu() {
        Phone.boot()
        StartActivity.scannedDevices = listOf(Phone.device(BleStandIn(BleStandIn.SPLASH).advertise()),
            Phone.device(BleStandIn(BleStandIn.SPLASH, "C0:FF:EE:00:00:02").advertise()))
        val list = Phone.open(StartActivity::class.java)
        Phone.idle()
        // Both Splash rows are selected before OK, and the check below expects
        // SplashMenuActivity.pendingDevices to equal the whole scanned list, in order.
        list.binding.recyclerViewScannedDevices.getChildAt(1).performClick()
        list.binding.recyclerViewScannedDevices.getChildAt(2).performClick()
        list.binding.imageButtonOK.performClick()
        assertEquals(StartActivity.scannedDevices, SplashMenuActivity.pendingDevices)
        assertEquals(SplashMenuActivity::class.java.name, shadowOf(list).nextStartedActivity.component?.className)
    }
}
