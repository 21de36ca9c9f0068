package app.preset

import android.app.Dialog
import kotlin.jvm.internal.Lambda

class PresetRenameAction(val dialog: Dialog, val store: PresetController): Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(p1: String) {
        // The dialog closes before the preset is loaded and handed to onPresetLoaded.
        dialog.dismiss()
        store.onPresetLoaded.apply {
            this?.invoke(p1,PresetController.Companion.loadPreset(store,p1))
        }
    }
}
