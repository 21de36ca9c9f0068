/*
 * Callable action that updates the GPS icon in the sheet's gpsMenuLayout, marks the GPS menu as
 * shown and then dismisses the preset dialog.
 */
package app.mods

import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import com.telvotro.mobile.R

class GpsMenuDismissAction(private val sheet: ModActivity<ViewBinding>) : () -> Unit {

    override fun invoke() {
        val gpsViewModel = sheet.gpsViewmodel
        val binding = sheet.findViewById<RelativeLayout>(R.id.gpsMenuLayout)
        gpsViewModel.handleGpsIcon(binding, true)
        sheet.gpsMenuShown = true
        sheet.presetDialog.dismiss()
    }
}
