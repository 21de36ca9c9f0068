/*
 * Takes a preset's list position and shows a yes/no dialog with the delete-preset text. The preset
 * is deleted only when the user confirms, by running DeletePresetAction for that position.
 */
package app.preset

import app.device3.AlertDialogHelper
import com.telvotro.mobile.R
import kotlin.jvm.internal.Lambda

class ConfirmDeleteAction(val activity: androidx.appcompat.app.AppCompatActivity, val manager: PresetManager, val adapter: PresetListAdapter): Lambda<Unit>(1), (Int) -> Unit {
    override fun invoke(p1: Int) {
        val alertDialogHelper = AlertDialogHelper(activity).apply {
            onProcessClicked = DeletePresetAction(manager,p1,adapter)
        }
        val message = activity.getString(R.string.delete_preset)
        alertDialogHelper.showYesNo(message)
    }
}
