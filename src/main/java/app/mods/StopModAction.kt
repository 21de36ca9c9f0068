/*
 * Stops GPS animations, closes the preset dialog and clears the sheet's location and manual adjust
 * flags, in that order.
 */
package app.mods

import androidx.viewbinding.ViewBinding

class StopModAction(private val sheet: ModActivity<ViewBinding>) : () -> Unit {

    override fun invoke() {
        sheet.gpsViewmodel.cancelAnimations()
        sheet.presetDialog.dismiss()
        sheet.locationEnabled = false
        sheet.manualAdjust = false
    }
}
