// The time-lapse modes of a connected Smart+ (option pages, Start, status hand-off),
// opened from its menu, options set on screen, started.
package com.telvotro.mobile.mods

import androidx.recyclerview.widget.RecyclerView
import app.mods.ModActivity
import app.protocol.MessageCode
import app.protocol.TagId
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.ModScreen.long
import com.telvotro.mobile.mods.ModScreen.longs
import com.telvotro.mobile.status.StatusActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.Phone

@RunWith(RobolectricTestRunner::class)
class TimeLapseModesTest {
    /**
     * Applies ModScreen.settings before each test.
     */
    @Before
    fun settings() = ModScreen.settings()

    /**
     * Runs MenuRow.closeAll after each test.
     */
    @After
    fun close() = MenuRow.closeAll()

    private fun open(title: String): Pair<standin.ble.BleStandIn, ModActivity<*>> {
        val (standIn, menu) = Phone.menu()
        return standIn to MenuRow.open(menu, title) as ModActivity<*>
    }

    /**
     * Reads the next activity the app started and checks that it is the status screen for this
     * mode. The -1 default makes a missing modId extra fail the check.
     */
    private fun statusOpened(modId: Long): android.content.Intent {
        val intent = shadowOf(Phone.app).nextStartedActivity
        assertEquals(StatusActivity::class.java.name, intent.component!!.className)
        assertEquals(modId, intent.getLongExtra("modId", -1))
        return intent
    }

    @Test
    @Config(qualifiers = "h2000dp")
    fun basicTimelapse() {
        val (standIn, mode) = open("Basic timelapse")
        // Times are typed as hhmmsscc digits: "00000200" is 00:00:02.00, sent as 2000 ms and shown
        // that way on the status screen below.
        ModScreen.time(mode, 0, "00000200")
        ModScreen.number(mode, 1, "120")
        ModScreen.start(mode)
        val frame = ModScreen.last(standIn, MessageCode.COMMAND_TIME_LAPSE)
        assertEquals(4L, frame.long(TagId.TAG_MOD))
        assertEquals(0L, frame.long(TagId.TAG_COMMAND_TRIGGER_TIME))
        assertEquals(2000L, frame.long(TagId.TAG_INITIAL_INTERVAL))
        assertEquals(2000L, frame.long(TagId.TAG_FINAL_INTERVAL))
        assertEquals(120L, frame.long(TagId.TAG_FRAME_COUNT))
        assertEquals(350L, frame.long(TagId.TAG_INITIAL_EXPOSURE))
        // the status screen shows the interval and the frame count the device was started with
        val status = Phone.open(StatusActivity::class.java, statusOpened(4L))
        Phone.idle()
        // Pairs of neighbouring texts on screen, so a label followed by its value shows up as one
        // pair.
        val rows = Phone.texts(status).windowed(2)
        assertTrue(rows.contains(listOf("Interval", "00:00:02.00")) && rows.contains(listOf("Frame", "120")))
    }

    @Test
    fun longExposureTimelapse() {
        val (standIn, mode) = open("Long exposure timelapse")
        ModScreen.time(mode, 0, "00000500")
        // "00000200" is a 2 s exposure: 2000 ms plus the 100 ms shutter lag gives the 2100 ms sent
        // as both the initial and final exposure.
        ModScreen.time(mode, 1, "00000200")
        ModScreen.number(mode, 2, "50")
        ModScreen.start(mode)
        val frame = ModScreen.last(standIn, MessageCode.COMMAND_TIME_LAPSE)
        assertEquals(5L, frame.long(TagId.TAG_MOD))
        assertEquals(5000L, frame.long(TagId.TAG_INITIAL_INTERVAL))
        assertEquals(2100L, frame.long(TagId.TAG_INITIAL_EXPOSURE))
        assertEquals(2100L, frame.long(TagId.TAG_FINAL_EXPOSURE))
        assertEquals(50L, frame.long(TagId.TAG_FRAME_COUNT))
        statusOpened(5L)
    }

    @Test
    fun bulbRampingTimelapse() {
        val (standIn, mode) = open("Bulb ramping timelapse")
        // 10 s interval, then exposures of 1 s and 4 s, sent as 1100 and 4100 ms once the 100 ms
        // lag is added.
        ModScreen.time(mode, 0, "00001000")
        ModScreen.time(mode, 1, "00000100")
        ModScreen.time(mode, 2, "00000400")
        ModScreen.number(mode, 3, "80")
        ModScreen.start(mode)
        val frame = ModScreen.last(standIn, MessageCode.COMMAND_TIME_LAPSE)
        assertEquals(6L, frame.long(TagId.TAG_MOD))
        assertEquals(0L, frame.long(TagId.TAG_COMMAND_TRIGGER_TIME))
        assertEquals(10000L, frame.long(TagId.TAG_INITIAL_INTERVAL))
        assertEquals(1100L, frame.long(TagId.TAG_INITIAL_EXPOSURE))
        assertEquals(4100L, frame.long(TagId.TAG_FINAL_EXPOSURE))
        assertEquals(80L, frame.long(TagId.TAG_FRAME_COUNT))
        statusOpened(6L)
    }

    @Test
    fun stormLapse() {
        val (standIn, mode) = open("Stormlapse")
        // Page 0 is left as it is, and its untouched value comes through as TAG_SENSOR_CHANGE 50;
        // "00000300" gives the 3000 ms interval.
        ModScreen.time(mode, 1, "00000300")
        ModScreen.number(mode, 2, "200")
        ModScreen.start(mode)
        val frame = ModScreen.last(standIn, MessageCode.COMMAND_STORM_LAPSE)
        assertEquals(13L, frame.long(TagId.TAG_MOD))
        assertEquals(3000L, frame.long(TagId.TAG_INITIAL_INTERVAL))
        assertEquals(200L, frame.long(TagId.TAG_FRAME_COUNT))
        assertEquals(350L, frame.long(TagId.TAG_INITIAL_EXPOSURE))
        assertEquals(50L, frame.long(TagId.TAG_SENSOR_CHANGE))
        statusOpened(13L)
    }

    // an interval typed under the page's 30 ms minimum is raised to 30 ms (00:00:00.03), not 0.3 s
    @Test
    fun intervalBelowMinimumRaisedTo30ms() {
        val (_, mode) = open("Stormlapse")
        // "00000001" is 0.01 s, that is 10 ms, which is under the 30 ms minimum; value2 holds the
        // stored interval in ms.
        ModScreen.time(mode, 1, "00000001")
        assertEquals("30", mode.getPageFragment(1)!!.value2.toString())
    }

    @Test
    fun hdrTimelapse() {
        val (standIn, mode) = open("Hdr timelapse")
        // "00000800" is 8 s, sent as the 8000 ms interval.
        ModScreen.time(mode, 1, "00000800")
        ModScreen.number(mode, 2, "30")
        ModScreen.start(mode)
        val frame = ModScreen.last(standIn, MessageCode.COMMAND_HDR_MODE)
        assertEquals(7L, frame.long(TagId.TAG_MOD))
        assertEquals(0L, frame.long(TagId.TAG_COMMAND_TRIGGER_TIME))
        assertEquals(8000L, frame.long(TagId.TAG_INITIAL_INTERVAL))
        assertEquals(30L, frame.long(TagId.TAG_FRAME_COUNT))
        assertEquals(listOf(1000L, 1000L, 1000L), frame.longs(TagId.TAG_INTERVALS))
        // the untouched pickers' 1/50, 1/3 EV, 3 frames: 1/60, 1/50, 1/40 s, each with the shutter lag of 100 ms
        assertEquals(listOf(116L, 120L, 125L), frame.longs(TagId.TAG_EXPOSURES))
        statusOpened(7L)
    }

    @Test
    fun hdrBracket() {
        val (standIn, mode) = open("Hdr")
        // the frame-count picker: 5
        val frames = mode.getPageFragment(0)!!.requireView().findViewById<RecyclerView>(R.id.recyclerViewHorizontalPickerThird)
        // Taps the row at position 1 of the third horizontal picker, then waits for the page to
        // store the choice.
        frames.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.textViewPicker).performClick()
        Phone.idle(2000)
        // value2 holds the HDR options separated by dashes, and the third part is the frame count.
        assertEquals("5", mode.getPageFragment(0)!!.value2.splitByDash()[2])
        ModScreen.start(mode)
        val frame = ModScreen.last(standIn, MessageCode.COMMAND_HDR_MODE)
        assertEquals(8L, frame.long(TagId.TAG_MOD))
        // One bracket is sent: its five shots are given in TAG_EXPOSURES and TAG_INTERVALS, not in
        // the frame count.
        assertEquals(1L, frame.long(TagId.TAG_FRAME_COUNT))
        // five thirds of a stop (the EV picker's 1/3) around the centre (1/40 s), each with the shutter lag of 100 ms
        assertEquals(listOf(116L, 120L, 125L, 131L, 139L), frame.longs(TagId.TAG_EXPOSURES))
        assertEquals(List(5) { 1000L }, frame.longs(TagId.TAG_INTERVALS))
        statusOpened(8L)
    }

    @Test
    fun timeWarper() {
        val (standIn, mode) = open("Time warper")
        // This mode's first page uses its own time field id in place of the default one.
        ModScreen.time(mode, 0, "00001000", R.id.editTextTimeWarper)
        ModScreen.time(mode, 1, "00000100")
        ModScreen.number(mode, 2, "100")
        ModScreen.start(mode)
        val frame = ModScreen.last(standIn, MessageCode.COMMAND_TIME_WARPER)
        assertEquals(14L, frame.long(TagId.TAG_MOD))
        assertEquals(10000L, frame.long(TagId.TAG_INITIAL_INTERVAL))
        assertEquals(1100L, frame.long(TagId.TAG_INITIAL_EXPOSURE))
        assertEquals(100L, frame.long(TagId.TAG_FRAME_COUNT))
        // The 100 frames are split into five equal parts, so a change happens every 20 frames,
        // starting at frame 0.
        assertEquals(listOf(0L, 20L, 40L, 60L, 80L), frame.longs(TagId.TAG_TIMEWARP_CHANGE_FRAMES))
        assertEquals(List(5) { 100L }, frame.longs(TagId.TAG_TIMEWARP_CHANGE_RATES))
        statusOpened(14L)
    }
}
