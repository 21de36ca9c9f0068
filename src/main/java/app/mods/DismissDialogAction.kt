package app.mods

class DismissDialogAction(val dialogHolder: ModActivity<*>) : () -> Unit {

    /**
     * Only closes the preset dialog.
     */
    override fun invoke() {
        dialogHolder.presetDialog.dismiss()
    }


}
