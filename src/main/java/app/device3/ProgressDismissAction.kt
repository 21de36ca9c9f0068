package app.device3

import app.update.FirmwareUpdateViewModel

/**
 * A callback that calls dismissProgress(true) on the view model.
 */
class ProgressDismissAction(
    private val manager: FirmwareUpdateViewModel
) : () -> Unit {
    override fun invoke() {
        manager.dismissProgress(true)
    }
}
