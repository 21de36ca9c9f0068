/*
 * Exposes a shared factory and a replaceable array of five prebuilt devices. Each create call
 * builds a fresh volume helper and returns null whenever raising the volume reports false.
 */
package app.device2

import android.content.Context
import app.device3.HeadsetVolumeHelper
import app.flex.DongleDevice
import app.flex.FlexDevice
import app.flex.RemoteDeviceProfile
import app.flex.SmartDevice
import app.flex.SplashDevice

object ScenarioRegistry {

    class ScenarioFactory {

        fun create(context: Context): BaseDevice? {

            // A dongle device is only offered when the volume helper reports success.
            val volumeHelper = HeadsetVolumeHelper(context)
            val forceToMediaResult = volumeHelper.raiseVolumeIfHeadset()

            return if (forceToMediaResult) {
                DongleDevice()
            } else {
                null
            }
        }
    }
    val factory = ScenarioFactory()
    /**
     * Declared var, so callers may swap the whole array; the two RemoteDeviceProfile entries
     * differ only in their second argument, 1 and 0.
     */
    var scenarios = arrayOf<BaseDevice>(
        SmartDevice(),
        RemoteDeviceProfile(null, 1),
        RemoteDeviceProfile(null, 0),
        FlexDevice(),
        SplashDevice(),
    )
}
