/*
 * Tests presets on mode screens opened from the menu through openRow. save() presses the Save
 * button, types a name into the dialog it shows, and confirms. Each test then opens a second
 * screen of the same mode, so the preset is read back from storage and not from the screen that
 * wrote it. Preset lists live in a dialog's RecyclerView, and row() forces measure and layout so
 * their view holders exist before a row is tapped. Loading, deleting and confirming an overwrite
 * all go through dialog buttons, which are fetched as the latest dialog.
 */
package app.preset

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.mods.ModActivity
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.ScenarioModActivity
import com.telvotro.mobile.mods.openRow
import app.ui.binding.MainScreenBinding3
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.Phone

// Presets of a mode screen and of the scenario saved, listed on a new screen, loaded and deleted; an existing name asks first
@RunWith(RobolectricTestRunner::class)
class PresetManagerTest {
    /**
     * The mode both mode-screen tests open by its menu title.
     */
    private val mode = "Long exposure timelapse"

    @Test
    fun savedPresetLoadsOnNewScreenAndDeletes() {
        val (_, menu) = Phone.menu()
        // Saved on one screen; the next openRow builds a separate screen of the same mode.
        save(menu.openRow(mode), "Night")
        // a new screen of the mode lists it: a tap loads it into the heading
        val again = menu.openRow(mode) as ModActivity<*>
        presetRow(again, 0).findViewById<View>(R.id.relativeLayoutPresetContainer).performClick()
        assertEquals("Night", again.modeHeadingView!!.text.toString())
        // delete after "yes": the list is empty and the heading cleared
        presetRow(again, 0).findViewById<View>(R.id.imageButtonDelete).performClick()
        // Confirms the delete question.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonDialogProcess).performClick()
        assertEquals(emptyList<String>(), again.presetManager.getPresetList())
        // Deleting the preset that is loaded also clears the heading.
        assertEquals("", again.modeHeadingView!!.text.toString())
    }

    @Test
    fun existingNameAsksBeforeOverwriting() {
        val (_, menu) = Phone.menu()
        val screen = menu.openRow(mode) as ModActivity<*>
        save(screen, "Night")
        // A second save under the same name must ask instead of writing right away.
        save(screen, "Night")
        val ask = ShadowDialog.getLatestDialog()
        assertTrue(ask.isShowing)
        assertEquals(screen.getString(R.string.preset_same_name_info, "Night"), ask.findViewById<TextView>(R.id.textViewDialogDescription).text.toString())
        ask.findViewById<View>(R.id.buttonDialogProcess).performClick()
        // After the overwrite is confirmed, the list holds one "Night", not two.
        assertEquals(listOf("Night"), screen.presetManager.getPresetList())
    }

    @Test
    fun scenarioPresetLoadsOnNewScreen() {
        val (_, menu) = Phone.menu()
        val scenario = menu.openRow("Scenario") as ScenarioModActivity
        // one Delay step from the picker, saved as "Walk"
        val picker = (scenario.binding as MainScreenBinding3).pickerList
        row(picker, 0).performClick()
        Phone.idle()
        // The step editor that the picker row started.
        val editor = Phone.next()!!
        editor.findViewById<View>(R.id.buttonStart).performClick()
        // Robolectric does not pass a result between activities on its own, so the editor's result
        // code and intent are handed to the scenario screen here.
        shadowOf(scenario).receiveResult(editor.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        Phone.idle(1000)
        save(scenario, "Walk")
        // a new scenario screen lists it by its steps; a tap loads them
        val again = menu.openRow("Scenario") as ScenarioModActivity
        // its restored step deleted first, so the list is the preset's
        row((again.binding as MainScreenBinding3).itemList, 0).findViewById<View>(R.id.deleteImageView).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonDialogProcess).performClick()
        // With the restored step gone, the screen starts with zero items, so anything listed
        // afterwards comes from the preset.
        assertEquals(0, again.viewModel.items.size)
        (again.binding as MainScreenBinding3).statusText.performClick()
        val item = row(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerViewPresetList), 0)
        // A scenario preset row is described by its steps, here the single Delay.
        assertEquals("Delay", item.findViewById<TextView>(R.id.textViewpresetListPresetDescription).text.toString())
        item.findViewById<View>(R.id.relativeLayoutPresetContainer).performClick()
        assertEquals("Walk", (again.binding as MainScreenBinding3).statusText.text.toString())
        // Loaded steps are compared by the title resource of each step's mod.
        assertEquals(listOf(R.string.delay), again.viewModel.items.map { it.mod!!.title })
    }

    /** Save button, [name] typed in the dialog it shows, Save pressed. */
    private fun save(screen: Activity, name: String) {
        screen.findViewById<View>(R.id.imageViewButtonSave).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.editTextDialog).setText(name)
        dialog.findViewById<View>(R.id.buttonDialogProcess).performClick()
        // the buttons take one tap a second
        Phone.idle(1000)
    }

    /** Row [position] of the preset list the heading opens. */
    private fun presetRow(screen: ModActivity<*>, position: Int): View {
        // Tapping the heading opens the preset-list dialog, which is then taken as the latest
        // dialog.
        screen.modeHeadingView!!.performClick()
        return row(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerViewPresetList), position)
    }

    /** The row at [position] of [list], laid out. */
    private fun row(list: RecyclerView, position: Int): View {
        // The width is exactly 480 px and the height at most 4000, so a short list lays out all
        // its rows. Without measure and layout, findViewHolderForAdapterPosition returns null and
        // the !! throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, list.measuredWidth, list.measuredHeight)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
