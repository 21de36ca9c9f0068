package app.mods

class ApplyAndDismissAction(val dialogHolder: ModActivity<*>) : () -> Unit {


    override fun invoke() {
        // The GPS icon stops blinking before the dialog closes.
        dialogHolder.gpsViewmodel.cancelAnimations()
        dialogHolder.presetDialog.dismiss()
    }


}
