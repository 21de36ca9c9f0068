package com.telvotro.mobile.mods

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.device3.AlertDialogHelper
import app.protocol.MessageCode
import app.protocol.ResponseObject
import app.protocol.TagId
import app.scenario.ScenarioDetailAdapter
import app.scenario.ScenarioItem
import app.ui.binding.MainScreenBinding3
import com.telvotro.mobile.R
import config.Paper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.Phone

// A scenario's steps added, edited, reordered and deleted on screen, kept in Paper and sent as one file
@RunWith(RobolectricTestRunner::class)
class ScenarioModActivityTest {
    @Test
    fun stepsReachDeviceAsOneFile() {
        val (standIn, menu) = Phone.menu()
        val screen = menu.openRow("Scenario") as ScenarioModActivity
        val b = screen.binding as MainScreenBinding3
        // add Delay, HDR and Basic timelapse: the picker shows on an empty list, "+" (last row of the strip) shows it again
        pick(screen, b, "Delay")
        for (name in listOf("Hdr", "Basic timelapse")) {
            // The strip's last row is the "+" entry, so itemCount - 1 always reaches it, however
            // many steps are already in the list.
            row(b.itemList, b.itemList.adapter!!.itemCount - 1).performClick()
            pick(screen, b, name)
        }
        // edit the first step: its row opens the editor with its options
        row(b.menuList, 0).performClick()
        // The same editor round trip that pick uses; its result replaces the first step instead of
        // adding a new one.
        edit(screen)
        // each editor's result is kept at once: the edit replaced its step
        assertEquals(listOf("Delay", "Hdr", "Basic timelapse"), Paper.book().read("scenarioModDefault", emptyList<ScenarioItem>()).map { screen.getString(it.mod!!.title) })
        // reorder as a drag does (HDR first), then delete the delay from the strip after "yes"
        (b.menuList.adapter as ScenarioDetailAdapter).onItemMove(1, 0)
        // The delete icon only opens a confirmation dialog; the step is removed once the dialog's
        // process button is pressed on the next line.
        row(b.itemList, 1).findViewById<View>(R.id.deleteImageView).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialogHelper).findViewById<View>(R.id.buttonDialogProcess).performClick()
        Phone.idle()
        // start: one COMMAND_SET_SCENARIOS carrying both steps, HDR then basic time-lapse
        b.backButton.performClick()
        Phone.idle()
        // single fails if the start sent no COMMAND_SET_SCENARIOS or sent more than one, so the
        // whole scenario must go out as exactly one file.
        val file = standIn.received.single { it.code == MessageCode.COMMAND_SET_SCENARIOS.code }
        // Two steps are left because the delay was deleted before the start.
        assertEquals(2L, file.valuesLong[file.tags.indexOf(TagId.TAG_TOTAL_SCENARIO_STEP.code)])
        // The scenario tag's value is the nested step frames laid back to back, and the loop below
        // slices them off one by one.
        var steps = file.values[file.tags.indexOf(TagId.TAG_SCENARIOS.code)]
        val codes = ArrayList<Long>()
        while (steps.isNotEmpty()) {
            // each step is a nested frame (code, length, tags) without CRC
            val size = ResponseObject.frameSize(steps) - 2
            // The first byte of each nested frame is its message code.
            codes.add(steps[0].toLong())
            steps = steps.copyOfRange(size, steps.size)
        }
        assertEquals(listOf(MessageCode.COMMAND_HDR_MODE.code, MessageCode.COMMAND_TIME_LAPSE.code), codes)
        // running, the screen names the step the device reports, the second once the first is done
        assertEquals("Hdr 1 / 2", "${b.infoText.text} ${b.footerText.text}")
        standIn.done()
        Phone.idle()
        assertEquals("Basic timelapse 2 / 2", "${b.infoText.text} ${b.footerText.text}")
    }

    @Test
    fun savedStepsKeptWhenOpenedWithoutDevice() {
        // no device connected: the screen sends the user to the scanner and closes without a crash; the stored steps stay
        Phone.boot()
        // Stores one step so the test can check that it survives the screen's start and close with
        // no device connected.
        Paper.book().write("scenarioModDefault", listOf(ScenarioItem(5)))
        // Runs the full lifecycle from create to destroy; any crash along the way fails the test
        // before the assert.
        Robolectric.buildActivity(ScenarioModActivity::class.java).setup().pause().stop().destroy()
        assertEquals(1, Paper.book().read("scenarioModDefault", emptyList<ScenarioItem>()).size)
    }

    /** The row at [position] of [list], laid out. */
    private fun row(list: RecyclerView, position: Int): View {
        // Fixed 480 px width and at most 4000 px height, so that every row of these short lists is
        // bound during layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, list.measuredWidth, list.measuredHeight)
        // findViewHolderForAdapterPosition returns null for a row that was not laid out, so !!
        // fails fast on a bad position.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps [name] in the step picker and applies the editor it opens. */
    private fun pick(screen: ScenarioModActivity, b: MainScreenBinding3, name: String) {
        val rows = b.pickerList
        // first throws if no picker row shows the name, which makes a misspelt step name fail the
        // test at once.
        val position = (0 until rows.adapter!!.itemCount).first { row(rows, it).findViewById<TextView>(R.id.modeNameTextView).text == name }
        row(rows, position).performClick()
        edit(screen)
    }

    /** Opens the step editor the screen started, presses its Start and hands its result back. */
    private fun edit(screen: ScenarioModActivity) {
        Phone.idle()
        // The second idle lets the editor finish setting up its views before its Start button is
        // pressed.
        val editor = Phone.next()!!.also { Phone.idle() }
        editor.findViewById<ImageButton>(R.id.buttonStart).performClick()
        Phone.idle()
        // Results are not passed between activities here on their own, so the editor's result code
        // and intent are delivered to the screen by hand, keyed by the editor's intent.
        shadowOf(screen).receiveResult(editor.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        Phone.idle()
    }
}
