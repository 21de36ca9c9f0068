/*
 * Handles a name submitted in the save dialog. If a preset with that name already exists, it asks
 * for confirmation, and SavePresetAction replaces the preset only on yes. Otherwise it saves
 * straight away and closes the input dialog.
 */
package app.preset

import app.device3.AlertDialogHelper
import camera.settings.UserOptionValues
import com.telvotro.mobile.R
import kotlin.jvm.internal.Lambda

class OverwriteCheckAction(val manager: PresetManager, val activity: androidx.appcompat.app.AppCompatActivity, val presetData: UserOptionValues, val dialog: AlertDialogHelper) : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(p1: String) {
        if (manager.getPresetList().contains(p1)) {
            val alertDialogHelper = AlertDialogHelper(activity).apply {
                onProcessClicked = SavePresetAction(manager,p1,presetData,dialog)
            }
            val message = activity.getString(R.string.preset_same_name_info,p1)
            alertDialogHelper.showYesNo(message)
        }
        else {
            PresetManager.savePreset(manager,p1,presetData)
            dialog.dismiss()
        }
    }
}
