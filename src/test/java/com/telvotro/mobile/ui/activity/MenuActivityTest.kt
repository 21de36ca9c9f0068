/*
 * Checks the menu's group headings for each device kind, and that a row starts its mode screen.
 * headings() reads only the rows that are laid out. The class therefore runs on a 3000 dp tall
 * screen, which keeps every group on it at once.
 */
package com.telvotro.mobile.ui.activity

import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.CableReleaseModActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.Phone
import standin.ble.BleStandIn

// The menu shows the groups of the device's kind; a row opens its mode screen
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp")
class MenuActivityTest {
    @Test
    fun smartMenuRowOpensMode() {
        val (_, menu) = Phone.menu()
        assertEquals(listOf("Cable release modes", "Timelapse modes", "Device sensor modes", "Smartphone sensor modes",
            "Calculators", "Scenario"), headings(menu))
        val rows = menu.findViewById<RecyclerView>(R.id.recyclerViewMenu)
        // Child 0 is the first heading, and child 1 is the first row under it.
        assertEquals("Cable release", rows.getChildAt(1).findViewById<TextView>(R.id.modeNameTextView).text.toString())
        rows.getChildAt(1).performClick()
        assertEquals(CableReleaseModActivity::class.java.name, shadowOf(menu).nextStartedActivity.component?.className)
    }

    @Test
    fun remoteMenuGroups() {
        val (_, menu) = Phone.menu(BleStandIn.REMOTE)
        // The remote kind lists the same groups without Scenario.
        assertEquals(listOf("Cable release modes", "Timelapse modes", "Device sensor modes", "Smartphone sensor modes",
            "Calculators"), headings(menu))
    }

    private fun headings(menu: MenuActivity) = menu.findViewById<RecyclerView>(R.id.recyclerViewMenu).children
        .mapNotNull { it.findViewById<TextView>(R.id.textViewMenuHeading)?.text?.toString() }.toList()
}
