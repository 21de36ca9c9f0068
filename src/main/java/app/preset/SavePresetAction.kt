/*
 * Runs after the user confirms an overwrite. It removes the existing preset from the list and
 * storage, then saves the new values under the same name, which moves that name to the end of the
 * list. Finally it closes the input dialog.
 */
package app.preset

import app.device3.AlertDialogHelper
import camera.settings.UserOptionValues
import kotlin.jvm.internal.Lambda

class SavePresetAction(val manager: PresetManager,val name: String,val presetData: UserOptionValues,val dialog: AlertDialogHelper): Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // Replaces the existing preset of the same name
        PresetManager.removePresetAt(manager,manager.getPresetList().indexOf(name))
        PresetManager.savePreset(manager,name,presetData)
        dialog.dismiss();
    }
}
