/*
 * Saves named presets of option values in the book from config.Paper and shows the dialogs for
 * saving and listing them. One key, the identifier built in init, holds the ordered list of names.
 * Each preset's options are stored under that identifier plus a space and the name. Save, load and
 * remove are companion functions that take the manager explicitly; the action classes wired into
 * the dialogs call them. onPresetAdded must be set before any save, because it is invoked with !!.
 */
package app.preset

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.device3.AlertDialogHelper
import app.ui.binding.PresetListBinding
import camera.settings.TimeValue
import camera.settings.UserOptionValues
import com.telvotro.mobile.R

class PresetManager(modIndentifier: String) {
    var onPresetLoaded: ((String) -> Unit)? = null
    var onPresetSaved: ((String, UserOptionValues) -> Unit)? = null
    var onPresetAdded: ((String) -> Unit)? = null

    /**
     * Prefix for every key. With identifier "cam", the name list is stored under "PRESET_HEADERS
     * cam" and preset "Night" under "PRESET_HEADERS cam Night".
     */
    var uniqueModIdentifier = "PRESET_HEADERS "

    init {
        uniqueModIdentifier = "${uniqueModIdentifier}${modIndentifier}"
    }

    companion object {
        fun savePreset(manager: PresetManager, name: String, presetData: UserOptionValues) {
            val presetKey: String = "${manager.uniqueModIdentifier} ${name}"
            var presetSet: HashMap<String, ArrayList<String>> = HashMap()
            presetData.optionValues.forEach {
                // Each option key maps to three strings in a fixed order. loadPreset reads them
                // back by position, so the two orders must stay in step.
                presetSet[it.key] = it.value.run{
                    arrayListOf(valueAsString,valueName,valueUserFormattedValue)
                }
            }
            val presetList: ArrayList<String> = manager.getPresetList()
            // The name is appended without a duplicate check. Overwriting relies on
            // SavePresetAction removing the old entry first.
            presetList.add(name)
            config.Paper.book().write(manager.uniqueModIdentifier,presetList)
            config.Paper.book().write(presetKey,presetSet)

            manager.onPresetAdded!!.invoke(name)
        }

        fun loadPreset(manager: PresetManager, name: String): UserOptionValues {
            val presetKey: String = "${manager.uniqueModIdentifier} ${name}"
            val presetData: UserOptionValues = UserOptionValues()
            // Each option is stored as [valueAsString, valueName, valueUserFormattedValue]
            config.Paper.book().read(presetKey,HashMap<String,ArrayList<String>>()).forEach {
                // Every option is rebuilt as a TimeValue.
                var timeValue = TimeValue().apply {
                    valueAsString = it.value[0]
                    valueName = it.value[1]
                    valueUserFormattedValue = it.value[2]
                }
                // Keys come back as strings, and a non-numeric key makes toInt throw.
                presetData.putOptionValue(it.key.toInt(), timeValue)
            }

            return presetData
        }

        fun removePresetAt(manager: PresetManager, index: Int) {
            val presetList: ArrayList<String> = manager.getPresetList()
            // The data key is built from the name at index before removeAt, because the name is
            // needed to find it. The index must be valid in the stored list.
            config.Paper.book().delete("${manager.uniqueModIdentifier} ${presetList[index]}")
            presetList.removeAt(index)
            config.Paper.book().write(manager.uniqueModIdentifier,presetList)
        }
    }

    fun getPresetList(): ArrayList<String> =
        config.Paper.book().read(uniqueModIdentifier, arrayListOf())

    /** Asks for a name (pre-filled with currentPresetName) and saves presetData under it. */
    fun launchSavePresetDialog(activity: AppCompatActivity, currentPresetName: String, presetData: UserOptionValues) {
        val dialog = AlertDialogHelper(activity)
        // The submitted name goes to OverwriteCheckAction, which either saves directly or asks
        // before replacing.
        dialog.onSubmitText = OverwriteCheckAction(this, activity, presetData, dialog)
        dialog.showInput(
            activity.getString(R.string.preset),
            activity.getString(R.string.enter_preset_name),
            currentPresetName,
            activity.getString(R.string.save)
        )
    }

    /** Lists the saved presets: a tap loads one, the delete button removes one after asking. */
    fun showPresetListDialog(activity: AppCompatActivity) {
        val dialog = Dialog(activity)
        val binding = PresetListBinding.inflatePresetList(activity.layoutInflater)
        val adapter = PresetListAdapter(activity, getPresetList())
        // Taps load a preset through PresetSaveAction, deletes go through ConfirmDeleteAction, row
        // descriptions come from PresetLoadAction, and VisibilityToggle tracks the empty state.
        adapter.onPresetSelected = PresetSaveAction(dialog, this)
        adapter.onPresetDeleted = ConfirmDeleteAction(activity, this, adapter)
        adapter.nameFormatter = PresetLoadAction(this)
        adapter.onListChanged = VisibilityToggle(binding)
        (binding.actionView as RecyclerView).adapter = adapter
        (binding.auxView as ImageView).setOnClickListener { dialog.dismiss() }
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
        // shows.
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog.setContentView(binding.root)
        dialog.show()
    }
}
