// Lightning, Sound, Laser, DIY sensor: the device-sensor modes of a Smart+, opened
// from its menu, options set on screen, Start sends the sensor trigger the device receives
package com.telvotro.mobile.mods

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.mods.ModActivity
import com.telvotro.mobile.R
import com.telvotro.mobile.status.StatusSensorActivity
import com.telvotro.mobile.ui.activity.MenuActivity
import com.telvotro.mobile.views.TelvotroSensitivityBar
import expandable.ExpandableAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import config.Paper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.Phone
import standin.ble.BleStandIn

/**
 * Opens each device-sensor mode from the fully expanded menu, sets its options on the mode's pager
 * pages and presses Start. It then reads the trigger line from the BleStandIn's text log and
 * checks single tag values and the status screen that opens. The companion object holds helpers
 * that CalculatorsTest and PhoneSensorModesTest also use. This includes the screens list: every
 * opened screen is added to it, and closeScreens stops them after each test.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceSensorModesTest {
    @Before
    fun settings() = phoneSettings()

    @After
    fun close() = closeScreens()

    @Test
    fun lightning() {
        val (standIn, menu) = Phone.menu()
        val mode = openMode(menu, R.string.lightning) as ModActivity<*>
        // Setting seekBarValue directly replaces a drag on the bar; the value arrives unchanged as
        // TAG_SENSOR_CHANGE.
        page(mode, 0).findViewById<TelvotroSensitivityBar>(R.id.sensitivityBar).seekBarValue = 70
        page(mode, 1).findViewById<View>(R.id.secondLayout).performClick() // prefocus on
        val sent = start(mode, standIn)
        assertEquals("10", tag(sent, "TAG_MOD"))
        assertEquals("1", tag(sent, "TAG_SENSOR")) // light
        assertEquals("70", tag(sent, "TAG_SENSOR_CHANGE"))
        assertEquals("1", tag(sent, "TAG_PREFOCUS"))
        assertEquals("350", tag(sent, "TAG_EXPOSURE")) // pulse 250 + shutter lag 100
        assertStatus(10L)
    }

    @Test
    fun sound() {
        val (standIn, menu) = Phone.menu()
        val mode = openMode(menu, R.string.sound) as ModActivity<*>
        page(mode, 0).findViewById<TelvotroSensitivityBar>(R.id.sensitivityBar).seekBarValue = 60
        type(page(mode, 1).findViewById(R.id.editTextDecimalValue), "5")
        page(mode, 2).findViewById<View>(R.id.firstLayout).performClick() // single shot
        val sent = start(mode, standIn)
        assertEquals("11", tag(sent, "TAG_MOD"))
        assertEquals("2", tag(sent, "TAG_SENSOR")) // sound
        assertEquals("60", tag(sent, "TAG_SENSOR_CHANGE"))
        assertEquals("5", tag(sent, "TAG_DELAY"))
        // Choosing single shot sends a time period of 0.
        assertEquals("0", tag(sent, "TAG_TIME_PERIOD"))
        assertStatus(11L)
    }

    @Test
    fun laser() {
        val (standIn, menu) = Phone.menu()
        val mode = openMode(menu, R.string.laser) as ModActivity<*>
        page(mode, 0).findViewById<TelvotroSensitivityBar>(R.id.sensitivityBar).seekBarValue = 30
        type(page(mode, 1).findViewById(R.id.editTextDecimalValue), "2")
        type(page(mode, 2).findViewById(R.id.editTextDecimalValue), "4")
        val sent = start(mode, standIn)
        assertEquals("12", tag(sent, "TAG_MOD"))
        assertEquals("4", tag(sent, "TAG_SENSOR_CHECKTYPE")) // decreasing light
        assertEquals("30", tag(sent, "TAG_SENSOR_THRESHOLD"))
        assertEquals("2", tag(sent, "TAG_DELAY"))
        assertEquals("4", tag(sent, "TAG_FRAME_COUNT"))
        assertEquals("1000", tag(sent, "TAG_INTERVAL")) // the laser frame interval setting
        assertStatus(12L)
    }

    // a delay above the page's 999 is rejected: the delay stays at its 0
    @Test
    fun diySensorRejectsDelayAboveMax() {
        val (standIn, menu) = Phone.menu()
        val mode = openMode(menu, R.string.diy) as ModActivity<*>
        page(mode, 0).findViewById<TelvotroSensitivityBar>(R.id.sensitivityBar).seekBarValue = 20
        type(page(mode, 1).findViewById(R.id.editTextDecimalValue), "1000")
        page(mode, 2).findViewById<View>(R.id.secondLayout).performClick() // rising
        val sent = start(mode, standIn)
        assertEquals("65", tag(sent, "TAG_MOD"))
        assertEquals("3", tag(sent, "TAG_SENSOR")) // DIY
        assertEquals("1", tag(sent, "TAG_SENSOR_CHECKTYPE"))
        assertEquals("20", tag(sent, "TAG_SENSOR_THRESHOLD"))
        assertEquals("0", tag(sent, "TAG_DELAY"))
        assertStatus(65L)
    }

    companion object {
        /**
         * Every screen that openMode opens, and the menu it starts from, lands here until
         * closeScreens empties the list.
         */
        val screens = ArrayList<BaseActivity<*>>()

        /** The app's pulse length, shutter lag and HDR/motion/laser frame interval settings at their defaults (an earlier test may have changed them). */
        fun phoneSettings() {
            Paper.book().write("DEFAULT_PULSE_LENGTH", 250L)
            Paper.book().write("SHUTTER_LAG", 100L)
            // The interval is stored as text with a unit; the laser and motion tests expect it to
            // be sent as 1000.
            Paper.book().write("HDR_MOTION_LASER_FRAME_INTERVAL", "1000ms")
        }

        /** The screens this test opened stop listening to the app's events (the next test's menu is the only one). */
        fun closeScreens() {
            screens.forEach { it.bluetoothListener?.stopCollecting() }
            screens.clear()
        }

        /** Expands the menu's groups as a heading click does and clicks the [nth] row titled [title]; the screen it opens. */
        fun openMode(menu: MenuActivity, title: Int, nth: Int = 0): Activity {
            screens.add(menu)
            val list = menu.findViewById<RecyclerView>(R.id.recyclerViewMenu)
            val adapter = list.adapter as ExpandableAdapter<*>
            var i = 0
            // The loop re-reads itemCount on each pass because expanding a group inserts its
            // children and grows the count. The index then steps onto those children, which are
            // skipped because they are not GROUP items.
            while (i < adapter.itemCount) {
                if (adapter.getItemViewType(i) == ExpandableAdapter.GROUP && !adapter.isExpanded(i)) adapter.expandController.toggle(i)
                i++
            }
            val text = menu.getString(title)
            var seen = 0
            for (p in 0 until adapter.itemCount) {
                if (adapter.getItemViewType(p) != ExpandableAdapter.CHILD) continue
                // A fresh holder is created and bound for each child position instead of reading
                // attached views, so rows outside the laid-out area are found too.
                val holder = adapter.createViewHolder(list, ExpandableAdapter.CHILD)
                adapter.bindViewHolder(holder, p)
                // seen counts title matches only, because of the &&. With the post-increment, nth
                // = 0 clicks the first match and nth = 1 the second.
                if (holder.itemView.findViewById<TextView>(R.id.modeNameTextView).text == text && seen++ == nth) {
                    holder.itemView.performClick()
                    Phone.idle()
                    // The started screen is recorded and given 1000 ms to set up its pages before
                    // the caller reads them; the !! throws if the click started nothing.
                    return Phone.next()!!.also { screens.add(it as BaseActivity<*>); Phone.idle(1000) }
                }
            }
            throw AssertionError("no menu row $text")
        }

        /**
         * requireView throws if the page's view has not been created yet.
         */
        fun page(mode: ModActivity<*>, i: Int): View = mode.pagerAdapter.modeSetups[i].requireView()

        fun type(field: EditText, value: String) {
            field.setText(value)
            field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        }

        /** Presses Start; the start command the stand-in received. */
        fun start(mode: Activity, standIn: BleStandIn, command: String = "COMMAND_SENSOR_TRIGGER"): String {
            mode.findViewById<ImageButton>(R.id.buttonStart).performClick()
            Phone.idle(1000)
            // The space after the command name stops a longer command that starts with the same
            // name from matching. last throws NoSuchElementException if no such line was logged.
            return standIn.log.last { it.startsWith("$command ") }
        }

        /**
         * The leading space and the trailing = make the name match as a whole word, so TAG_SENSOR
         * never matches TAG_SENSOR_CHANGE. The value runs to the next whitespace, and null comes
         * back when the tag is absent.
         */
        fun tag(line: String, name: String) = Regex(" $name=(\\S+)").find(line)?.groupValues?.get(1)

        /** The status screen of a sensor mode opened for [modId]. */
        fun assertStatus(modId: Long) {
            // The intent is popped, so each call sees the next started activity; a missing modId
            // reads as 0 and fails.
            val intent = shadowOf(Phone.app).nextStartedActivity
            assertEquals(StatusSensorActivity::class.java.name, intent.component?.className)
            assertEquals(modId, intent.getLongExtra("modId", 0))
        }
    }
}
