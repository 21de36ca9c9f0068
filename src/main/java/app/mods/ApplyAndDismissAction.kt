package app.mods

class ApplyAndDismissAction(val dialogHolder: ModActivity<*>) : () -> Unit {


    override fun invoke() {
        // Edits are applied before the dialog closes, not discarded.
        dialogHolder.getPresetEditor().applyChanges()
        dialogHolder.presetDialog.dismiss()
    }


}
