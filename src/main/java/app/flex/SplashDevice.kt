/*
 * Models the Splash controller, whose labels and handshake depend on the protocol version it
 * reports. handleResponse picks a branch from a reply's leading bytes. A DVN reply stores the
 * version and then either sends a fixed packet or starts a DropSender; MOK starts an AckSender; a
 * leading 0 or 4 starts a DropSender. A reply led by byte 0xFF drives clock resync until ready is
 * set and a ResetSender runs. Senders run on the IO dispatcher, so reply handling returns at once,
 * and the public drops list feeds the debug report.
 */
package app.flex

import android.bluetooth.BluetoothDevice
import app.device.command.CommandDispatcher
import app.device.command.CommandHandler
import app.device.sync.SyncTime
import app.device2.BaseDevice
import app.device3.TimeFormatUtils
import app.mods.ModDefinition
import app.protocol.ResponseObject
import events.AckSender
import events.DropSender
import events.ResetSender
import camera.settings.TutorialItem
import com.telvotro.mobile.R
import com.telvotro.mobile.settings.SettingsItem
import com.telvotro.mobile.splash.SplashAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import splash.SplashItem
import kotlin.math.abs

class SplashDevice(device: BluetoothDevice? = null) : BaseDevice(device) {

    override fun getHelpText(): String? {
        // This reads the protocol version of this instance. The 120 threshold matches
        // getFirmwareVersion.
        return if (protocolVersion >= 120) "SplashV2" else "SplashOld"
    }

    override fun getDisplayName() = "Splash"

    /**
     * Case-insensitive, so a name containing "splash" in any case matches; a null name throws
     * NullPointerException at the !! assertion.
     */
    override fun isCompatibleWith(name: String?) = name!!.contains("SPLASH", true)

    override fun getModelName() = "splash_user"

    override fun getModGroups(): Map<String, List<ModDefinition>> {
        // Returns a new empty LinkedHashMap on every call, so this device lists no mod groups.
        return LinkedHashMap()
    }

    /**
     * Branches are tested in order and at most one of them runs; a reply that matches none of them
     * is ignored.
     */
    override fun handleResponse(data: ByteArray, responseObject: ResponseObject) {
        // "DVN" reply: the fourth byte holds the protocol version
        if (data.size >= 4 && data[0].toInt() == 68 && data[1].toInt() == 86
                && data[2].toInt() == 78) {
            // Masking with 0xff turns the signed byte into 0..255. For example, a byte of -106
            // becomes 150, which is at least 120, so the help text and firmware label switch to
            // "SplashV2".
            protocolVersion = data[3].toInt() and 0xff
            // Versions 103 and above get the fixed four-byte packet sent directly, while older
            // versions start the drop sequence through DropSender instead.
            if (protocolVersion >= 103) {
                sendBytes(byteArrayOf(0b10101010.toByte(), 17, 1, 7))
            } else {
                val sender = DropSender(this, protocolVersion)
                // Launched in GlobalScope on the IO dispatcher, so handleResponse returns before
                // dispatch finishes and the coroutine is not tied to this device's lifetime.
                GlobalScope.launch(Dispatchers.IO) { sender.dispatch() }
            }
        } else if (data.size >= 3 && data[0].toInt() == 77 && data[1].toInt() == 79
                && data[2].toInt() == 75) {
            // "MOK" reply
            val sender = AckSender(this)
            GlobalScope.launch(Dispatchers.IO) { sender.dispatch() }
        } else if (data[0].toInt() == 0) {
            // Uses the version stored by the most recent DVN reply; before any DVN reply,
            // protocolVersion holds whatever value BaseDevice starts it with.
            val sender = DropSender(this, protocolVersion)
            GlobalScope.launch(Dispatchers.IO) { sender.dispatch() }
        } else if (data[0].toInt() == 4) {
            val sender = DropSender(this, protocolVersion)
            GlobalScope.launch(Dispatchers.IO) { sender.dispatch() }
        } else if (data[0].toInt() == -1 && data.size > 2) {
            // Time sync reply: resync up to 5 times while the clocks differ by more than 2
            val deviceTime = TimeFormatUtils.bytesToLong(data.sliceArray(3 until data.size))
            // Bytes 1 and 2 feed serverTime and every byte from index 3 onward feeds deviceTime;
            // the branch guard requires more than two bytes.
            val serverTime = TimeFormatUtils.bytesToLong(data.sliceArray(1 until 3))
            // Worked case: with a current time of 10000, deviceTime 9990 and serverTime 5, the
            // result is 5, which is outside plus or minus 2, so a retry is posted.
            val roundTripTime = System.currentTimeMillis() - deviceTime - serverTime
            // Once retryCount reaches 5 the condition fails whatever the drift, so the device is
            // marked ready after at most five SyncTime events. retryCount is not reset anywhere in
            // this class.
            if (abs(roundTripTime) > 2 && retryCount < 5) {
                retryCount++
                postEvent(SyncTime(retryCount, System.currentTimeMillis()))
                // Returning here leaves ready unchanged and skips the ResetSender until a later
                // time reply is accepted.
                return
            }
            // Set before the ResetSender is launched, so ready is already true while the reset
            // dispatch runs.
            ready = true
            val sender = ResetSender(this)
            GlobalScope.launch(Dispatchers.IO) { sender.dispatch() }
        }
    }

    override fun getCommandSender(): CommandHandler {
        return bridge
    }

    /**
     * One dispatcher per instance, targeting this device. It is initialized after the BaseDevice
     * constructor has run.
     */
    val bridge = CommandDispatcher(this)

    override fun getSettingGroups(): List<TutorialItem> {
        // Builds a new list of the two upgrade steps in order, with fixed English text.
        val data = ArrayList<TutorialItem>()
        data.add(TutorialItem(
                "Step 1",
                "Turn off your Splash device.",
                R.drawable.splash_upgrade_first))
        data.add(TutorialItem(
                "Step 2",
                "Press hold drop button and open your device.",
                R.drawable.splash_old_upgrade_second))
        return data
    }

    override fun getSettings(): List<SettingsItem> {
        // Unlike SmartDevice, this list has no device name, PIN or dongle entries, and
        // TITLE_APP_SETTINGS is followed directly by TITLE_OTHER.
        return listOf(
                SettingsItem.TITLE_DEVICE_SETTINGS,
                SettingsItem.PULSE_LENGTH,
                SettingsItem.SHUTTER_LAG,
                SettingsItem.TITLE_APP_SETTINGS,
                SettingsItem.TITLE_OTHER,
                SettingsItem.BUY_NOW,
                SettingsItem.FEEDBACK,
                SettingsItem.CHECK_FIRMWARE_UPDATES,
                SettingsItem.USER_MANUAL,
                SettingsItem.SEND_DEBUG_DATA,
                SettingsItem.LOGIN
        )
    }

    override fun createDevice(device: BluetoothDevice) = SplashDevice(device)

    /**
     * The name contains "SPLASH", so isCompatibleWith accepts this default name too.
     */
    override fun getDefaultName() = "TELVOTRO SPLASH UPGRADE"

    override fun getModId() = R.drawable.device_telvotro_splash

    override fun getTitle() = "SPLASH"

    /**
     * Uses the same 120 threshold as getHelpText, but older versions report "Splash" here rather
     * than "SplashOld".
     */
    override fun getFirmwareVersion() = if (protocolVersion >= 120) "SplashV2" else "Splash"

    override fun minFirmwareVersion() = 0x96

    /**
     * A read-only list, so an update assigns a whole new list. Within this class only
     * buildDebugInfo reads it, and with the empty default the report has no drop lines.
     */
    var drops: List<SplashItem> = listOf()

    /**
     * Drop numbers come from each item's own index field, not its position in the list. For
     * example, items with index 0 and 1 followed by a flash trigger with delay 40 print "Drop 1",
     * "Drop 2", a blank line, then "Trigger = Mode: Flash Delay: 40". Any type other than FLASH
     * prints as Camera.
     */
    override fun buildDebugInfo(): String {
        val sb = StringBuilder()
        sb.append(buildReport())
        sb.append('\n')
        // The last element is reported as the trigger and all earlier ones as drops, with 1-based
        // numbers. A missing drop delay prints as 0. An empty list yields only the report.
        drops.forEachIndexed { index, o ->
            if (index != drops.lastIndex) {
                sb.append("Drop ${o.index + 1} = Delay: ${o.delay ?: 0} Size: ${o.size}")
                sb.append('\n')
            } else {
                val mode = if (o.type == SplashAction.FLASH) "Flash" else "Camera"
                sb.append('\n')
                sb.append("Trigger = Mode: $mode Delay: ${o.delay}")
                sb.append('\n')
            }
        }
        return sb.toString()
    }

    /** A Splash reads "connected" as a programme still on its way: each ack sends the next message, and Ready shows once none is left. */
    override fun isConnected() = hasQueuedMessages()

    override fun isCompatible() = false

    override fun isScenario() = true

}
