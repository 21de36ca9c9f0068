/*
 * Reacts to any dialog button press by calling connect(true, true, …) on the WifiConnector,
 * passing the connector's own current onConnected callback. The button index n is ignored.
 */
package app.device3;

import android.content.DialogInterface;

public final class OwnerClickListener implements DialogInterface.OnClickListener {
    public final WifiConnector owner;

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        this.owner.connect(true, true, this.owner.getOnConnected());
    }

    public OwnerClickListener(final WifiConnector o) {
        this.owner = o;
    }
}
