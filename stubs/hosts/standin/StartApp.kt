// Start command (not a test: only run by name): boots the app under Robolectric the way a test does,
// with the stand-ins running (REST, Flex, a BLE Smart+ advertising, its firmware the REST one's newest), launches the launcher activity of
// the manifest, runs the main looper on and prints each screen that shows (activity, open dialog and
// their visible texts) as the app moves on, following the activities it starts and answering Skip on
// the quick start's register-device question, until the device list or the menu has stood still for
// 3 s (or 60 s have passed).
//   mvn -B test -Dtest=StartApp
package standin

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.junit.Test
import org.junit.runner.RunWith
import standin.ble.BleStandIn
import standin.flex.FlexStandIn
import standin.rest.RestStandIn
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        println("REST stand-in: " + RestStandIn.shared.url)
        FlexStandIn.shared
        val app = RuntimeEnvironment.getApplication()
        installProviders(app)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        val device = BleStandIn().advertise()
        println("BLE stand-in advertising: ${device.name} ${device.address}")
        // the REST service knows the firmware the device runs as the newest
        Phone.serveFirmware(device)

        var activity = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        var last = ""
        var still = 0L
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            while (true) {
                val next = shadowOf(app).nextStartedActivity ?: break
                if (next.component == null) println("  (intent ${next.action} ${next.dataString ?: ""})") else activity = launch(next)
            }
            val screen = describe(activity)
            if (screen != last) {
                println(screen)
                last = screen
                still = System.currentTimeMillis()
                answer(activity)
            } else if (activity.javaClass.simpleName in LAST && System.currentTimeMillis() - still > 3000) {
                break
            }
        }
    }

    /** Answers a dialog as a user would: Skip on the quick start's register-device question. */
    private fun answer(activity: Activity) {
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } ?: return
        val skip = dialog.findViewById<TextView>(com.telvotro.mobile.R.id.buttonDialogCancel) ?: return
        if (activity is com.telvotro.mobile.ui.activity.QuickStartActivity && skip.isShown && skip.text == activity.getString(com.telvotro.mobile.R.string.skip)) {
            println("  user presses ${skip.text}")
            skip.performClick()
        }
    }

    private fun launch(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

    private fun describe(activity: Activity): String {
        val texts = ArrayList<String>()
        texts(activity.window.decorView, texts)
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        val shown = dialog?.window?.decorView?.let { ArrayList<String>().also { d -> texts(it, d) } }
        return "screen ${activity.javaClass.simpleName}" + (if (activity.isFinishing) " (finishing)" else "") + ": " + texts +
            (shown?.let { "\n  dialog: $it" } ?: "")
    }

    private fun texts(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
    }

    companion object {
        /** The content providers a phone starts with the app: Robolectric installs none. */
        @JvmStatic
        fun installProviders(app: android.app.Application) {
            // frames come with the clock, as on a phone: endless animation chains then end each run
            org.robolectric.shadows.ShadowChoreographer.setPaused(true)
            org.robolectric.shadows.ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
            if (com.google.firebase.FirebaseApp.getApps(app).isEmpty()) {
                Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider::class.java,
                    app.packageName + ".firebaseinitprovider")
            }
        }

        /** The device list and the menus: the run ends once one of them stands still. */
        private val LAST = setOf("StartActivity", "MenuActivity", "SplashMenuActivity")
    }
}
