/*
 * Starts a GPS lookup, flags location as enabled, then dismisses the preset dialog.
 */
package app.mods

class MarkAndDismissAction(val dialogHolder: ModActivity<*>) : () -> Unit {

    override fun invoke() {
        dialogHolder.startGpsLookup(true)
        dialogHolder.locationEnabled = true
        dialogHolder.presetDialog.dismiss()
    }


}
