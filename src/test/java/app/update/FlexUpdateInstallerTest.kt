// Flex package upload and reboot (FlexUpdateInstaller on the menu's firmware view model; nothing in the app starts it)
package app.update

import android.widget.Button
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.telvotro.mobile.R
import com.telvotro.mobile.ui.activity.ScannerActivity
import kotlinx.coroutines.launch
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.Phone
import standin.ble.BleStandIn
import standin.flex.FlexStandIn
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FlexUpdateInstallerTest {
    @Test
    fun packageUploadedThenFlexRebooted() {
        val flex = FlexStandIn.shared
        val (standIn, menu) = Phone.menu(BleStandIn.FLEX)
        // 3 × 1,048,576 + 100 = 3,145,828 bytes. The bytes cycle through 0..250, so a piece stored
        // at the wrong offset shows up in the byte-for-byte comparison.
        val linux = ByteArray(3 * 1024 * 1024 + 100) { (it % 251).toByte() }
        menu.openFileOutput("flexLinuxFirmware.zip", 0).use { it.write(linux) }
        PreferenceManager.getDefaultSharedPreferences(menu).edit().putInt("flexLinuxVersion", 99).commit()
        // The installer runs in the menu's lifecycleScope, so it advances only while the test
        // idles the looper.
        menu.lifecycleScope.launch { FlexUpdateInstaller(menu.updateViewModel()).installFlexUpdates() }
        val end = System.currentTimeMillis() + 10_000
        // Polls for the Restart text for up to ten seconds of wall time, idling 100 ms per turn.
        // On timeout it falls through to the byte check, which then fails.
        while (!Phone.texts(menu).contains("Restart") && System.currentTimeMillis() < end) Phone.idle(100)
        assertArrayEquals(linux, File(flex.folder, "update/linuxFirmware.zip").readBytes())

        Phone.idle(1000)
        // Confirms the restart dialog.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.buttonDialogProcess).performClick()
        Phone.idle(2000)
        // The confirmation sends COMMAND_REBOOT, and the app then returns to the scanner.
        assertTrue(standIn.log.any { it.startsWith("COMMAND_REBOOT") })
        assertEquals(ScannerActivity::class.java.name, shadowOf(Phone.app).nextStartedActivity.component!!.className)
    }
}
