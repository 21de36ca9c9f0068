/*
 * Adapts a device event listener to a connection-state receiver: each event's state is handed to
 * the stored receiver, and the Bluetooth device argument is ignored.
 */
package ble;

import android.bluetooth.BluetoothDevice;

import connection.ConnectionStateReceiver;
import listener.DeviceEventListener;
import state.ConnectionState;

public final class DeviceCallback implements DeviceEventListener {
    public final int index;
    public final ConnectionStateReceiver callback;

    @Override
    public final void onDeviceEvent(BluetoothDevice bluetoothDevice, ConnectionState connectionState) {
        // Every index takes the same path, so the state reaches the receiver unchanged whatever
        // index was given.
        switch (index) {
            case 0: {
                callback.receive(connectionState);
                break;
            }
            default: {
                callback.receive(connectionState);
            }
        }
    }

    public DeviceCallback(ConnectionStateReceiver callBack, int index) {
        this.index = index;
        this.callback = callBack;
    }
}
