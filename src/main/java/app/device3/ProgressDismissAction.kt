package app.device3

import app.update.FirmwareUpdateViewModel

/**
 * A callback that runs the view model's firmware check with its progress dismissed.
 */
class ProgressDismissAction(
    private val manager: FirmwareUpdateViewModel
) : () -> Unit {
    override fun invoke() {
        manager.checkFirmwareUpdate(dismissed = true)
    }
}
