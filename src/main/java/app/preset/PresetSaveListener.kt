/*
 * Runs with the name typed into the save dialog; dialog is that dialog, closed once a save has
 * gone through.
 */
package app.preset

import androidx.appcompat.app.AppCompatActivity
import app.device3.AlertDialogHelper
import app.scenario.ScenarioItem
import com.telvotro.mobile.R

/**
 * Saves the scenario steps under the entered name; a taken name is replaced only after the user
 * confirms.
 */
class PresetSaveListener(val controller: PresetController, val activity: AppCompatActivity, val items: List<ScenarioItem>, val dialog: AlertDialogHelper) : (String) -> Unit {
    override fun invoke(p1: String) {
        if (controller.getPresets().contains(p1)) {
            AlertDialogHelper(activity).apply {
                // Replacing drops the old name and steps first, so savePreset does not list the
                // name twice.
                onProcessClicked = {
                    PresetController.removePresetAt(controller, controller.getPresets().indexOf(p1))
                    PresetController.savePreset(controller, p1, items)
                    dialog.dismiss()
                }
            }.showYesNo(activity.getString(R.string.preset_same_name_info, p1))
        } else {
            PresetController.savePreset(controller, p1, items)
            // On the replace path, the dialog stays open until the user confirms.
            dialog.dismiss()
        }
    }
}
