package app.mods

class DismissDialogAction(val dialogHolder: ModActivity<*>) : () -> Unit {

    /**
     * Closes the preset dialog without calling applyChanges, so edits are not applied.
     */
    override fun invoke() {
        dialogHolder.presetDialog.dismiss()
    }


}
