/*
 * Does the same as StopModAction: cancels GPS animations, dismisses the preset dialog and clears
 * both flags.
 */
package app.mods

import androidx.viewbinding.ViewBinding

class StopTimelapseAction(private val sheet: ModActivity<ViewBinding>) : () -> Unit {

    override fun invoke() {
        sheet.gpsViewmodel.cancelAnimations()
        sheet.presetDialog.dismiss()
        sheet.locationEnabled = false
        sheet.manualAdjust = false
    }
}
