/*
 * Runnable that hides the Wi-Fi progress indicator and shows a non-cancelable error dialog whose
 * retry button is handled by OwnerClickListener.
 */
package app.device3

import androidx.appcompat.app.AlertDialog

class WifiAlertDialogTask(private val connector: WifiConnector,
                          private val message: String
) : Runnable {

    override fun run() {
        connector.wifiHelper.dismissProgress(connector.activity)
        // The dialog is built once and cached on the connector, so later runs show it again with
        // the first message.
        if (connector.dialog == null) {
            val builder = AlertDialog.Builder(connector.activity)
                .setTitle("WIFI ERROR")
            builder.setMessage(message)
            builder.setPositiveButton("Try to Connect", OwnerClickListener(connector))
            builder.setCancelable(false)
            connector.dialog = builder.create()
        }

        connector.dialog!!.show()
    }
}
