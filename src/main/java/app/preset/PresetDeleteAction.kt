/*
 * Invoked with the preset's position in the list. The delete itself is handed to the dialog as its
 * Yes action instead of running here, so nothing is removed until the user answers.
 */
package app.preset

import androidx.appcompat.app.AppCompatActivity
import app.device3.AlertDialogHelper
import com.telvotro.mobile.R

/** Asks before deleting the scenario preset at the given index. */
class PresetDeleteAction(val activity: AppCompatActivity, val controller: PresetController, val adapter: PresetListAdapter) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        val alertDialogHelper = AlertDialogHelper(activity).apply {
            onProcessClicked = DeletePresetClickAction(controller, p1, adapter)
        }
        alertDialogHelper.showYesNo(activity.getString(R.string.delete_preset))
    }
}
