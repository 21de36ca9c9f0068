package app.mods

import androidx.viewbinding.ViewBinding

class StopModAction(private val sheet: ModActivity<ViewBinding>) : () -> Unit {

    override fun invoke() {
        sheet.viewModel2.cancelAnimations()
        sheet.presetDialog.dismiss()
        sheet.locationEnabled = false
        sheet.manualAdjust = false
    }
}
