/*
 * Asks the user to turn Bluetooth on when needed and tells a Listener whether it ended up enabled
 * or unavailable. requestEnable answers at once when there is no adapter or it is already on.
 * Otherwise it launches the system enable request, and EnableBluetoothCallback receives the
 * result.
 */
package app.device3

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.callbacks.EnableBluetoothCallback
import com.telvotro.mobile.Telvotro

class BluetoothHelper(val listener: Listener,
                      caller: ActivityResultCaller
) {
    val adapter: BluetoothAdapter? = androidx.core.content.ContextCompat.getSystemService(Telvotro.Instance, BluetoothManager::class.java)?.adapter
    /**
     * Registered during construction, so the helper must be created before the activity reaches
     * STARTED. The caller must also be a ComponentActivity, or the cast fails.
     */
    val enableBluetoothLauncher: ActivityResultLauncher<Intent> =
        (caller as ComponentActivity).registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            EnableBluetoothCallback(this)
        )

    interface Listener {
        fun onEnabled()
        fun onUnavailable()
    }

    fun requestEnable() {
        if (adapter == null) {
            listener.onUnavailable()
        } else if (adapter.isEnabled) {
            listener.onEnabled()
        } else {
            enableBluetoothLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        }
    }
}
