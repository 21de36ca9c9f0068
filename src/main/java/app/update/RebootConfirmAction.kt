/*
 * Runs after the reboot dialog is confirmed. It sends a reboot command to the current device and
 * then opens the scanner screen. Progress shows through the handler's shared dialog helper. The
 * work runs on IO in the activity's lifecycle scope, so it stops if the activity is destroyed.
 */
package app.update

import androidx.lifecycle.lifecycleScope
import app.ipc.CommonUtils
import app.protocol.MessageCode
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.ui.activity.MenuActivity
import com.telvotro.mobile.ui.activity.ScannerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RebootConfirmAction(private val handler: FirmwareUpdateHandler): () -> Unit {
    override fun invoke() {
        val activity = handler.activity
        handler.dialogHelper.showProgress(activity)
        activity.lifecycleScope.launch(Dispatchers.IO) {
            if(activity is MenuActivity) {
                // Stops Bluetooth collection first, but only on MenuActivity.
                activity.bluetoothListener?.stopCollecting()
            }
            val device = Telvotro.Instance.currentDevice!!
            val msgEncoder = CommonUtils.createEncoder(MessageCode.COMMAND_REBOOT)
            device.commandSender.send(msgEncoder.build(false))
            // Blocks until the queued BLE request has completed
            Telvotro.Instance.currentDevice!!.commandSender.flushMessages().await()
            // Returns to the main thread for the UI work, after the flush has finished.
            withContext(Dispatchers.Main.immediate) {
                handler.dialogHelper.dismissProgress(activity)
                ScannerActivity.start(activity)
            }
        }
    }
}
