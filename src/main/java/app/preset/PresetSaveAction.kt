/*
 * Closes the list dialog, then loads the tapped preset and passes its name and values to
 * onPresetSaved when that callback is set.
 */
package app.preset

import android.app.Dialog
import kotlin.jvm.internal.Lambda

class PresetSaveAction(val dialog: Dialog, val manager: PresetManager) : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(
        p1: String,
        ) {
        dialog.dismiss()
        manager.onPresetSaved.apply {
            this?.invoke(p1,PresetManager.Companion.loadPreset(manager,p1))
        }
    }
}
