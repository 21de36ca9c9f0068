/*
 * Dialog button callback that opens the firmware update screen for its handler.
 */
package app.update

class RetryUpdateAction(private val handler: FirmwareUpdateHandler) : () -> Unit {
    override fun invoke() {
        FirmwareUpdateHandler.launchUpdateScreen(handler)
    }
}
