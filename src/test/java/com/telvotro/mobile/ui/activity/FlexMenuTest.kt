// Flex menu and join the Flex Wi-Fi from the menu
package com.telvotro.mobile.ui.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.device3.WifiConnector
import com.telvotro.mobile.R
import com.telvotro.mobile.flex.cameracontrol.CameraControlActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.Phone
import standin.ble.BleStandIn
import standin.flex.FlexStandIn

/**
 * Both tests connect with the FLEX kind and give the menu two seconds to load.
 */
@RunWith(RobolectricTestRunner::class)
class FlexMenuTest {
    @Test
    fun flexMenuShowsItsGroups() {
        // The shared FlexStandIn is referenced before the menu connects; its calls list what the
        // app requested of it.
        val flex = FlexStandIn.shared
        val (_, menu) = Phone.menu(BleStandIn.FLEX)
        Phone.idle(2000)
        val texts = Phone.texts(menu)
        println(texts)
        // The menu asks the Flex for its camera info while loading.
        assertTrue(flex.calls.any { it.startsWith("GetCameraInfo") })
        assertTrue(texts.containsAll(listOf(menu.getString(R.string.flex_modes), menu.getString(R.string.camera_control),
            menu.getString(R.string.timelapse_modes))))
    }

    @Test
    fun cameraControlJoinsFlexWifi() {
        FlexStandIn.shared
        val (standIn, menu) = Phone.menu(BleStandIn.FLEX)
        Phone.idle(2000)
        // The row is found by its title and clicked; !! fails if no row shows it.
        item(menu.window.decorView, menu.getString(R.string.camera_control))!!.performClick()
        Phone.idle(2000)
        println(standIn.log)
        // The app first asks the device for its Wi-Fi access point info.
        assertTrue(standIn.log.contains("COMMAND_GET_WIFI_AP_INFO"))
        Phone.joinWifi(standIn)
        assertTrue(WifiConnector.isConnectedToSsid())
        // Once the Wi-Fi is joined, camera control opens.
        assertEquals(CameraControlActivity::class.java.name, shadowOf(Phone.app).nextStartedActivity.component!!.className)
    }

    /** The menu row showing [title]. */
    private fun item(view: View, title: String): View? {
        // Searches depth-first: a hit is a direct child of a RecyclerView whose texts include the
        // title, otherwise the search goes down into the child.
        if (view is ViewGroup) for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            if (child.parent is androidx.recyclerview.widget.RecyclerView && texts(child).contains(title)) return child
            item(child, title)?.let { return it }
        }
        return null
    }

    /**
     * Collects the text of every TextView under the view, in child order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }
}
