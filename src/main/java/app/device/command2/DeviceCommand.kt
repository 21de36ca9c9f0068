/*
 * Sends a SyncTime to a device in a form chosen by the command type given at construction. The
 * set-time type builds a tagged message. The reset type hands off to ResetSender on a background
 * coroutine. Every other type writes a raw byte frame straight to the device.
 */
package app.device.command2

import events.DeviceEvent
import events.ResetSender
import app.device.sync.SyncTime
import app.device2.BaseDevice
import command.CommandBuilder
import app.ipc.CommonUtils
import app.protocol.MessageCode
import app.protocol.TagId
import java.nio.ByteBuffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DeviceCommand(val device: BaseDevice, val commandType: Int) {

    /**
     * The reset branch ignores syncTime and returns before the reset has run, because dispatch
     * runs later on the IO dispatcher.
     */
    fun send(syncTime: SyncTime) {
        when (commandType) {
            TYPE_SET_TIME -> {
                val encoder: CommandBuilder =
                    CommonUtils.createEncoder(MessageCode.COMMAND_SYNC_TIME)
                CommonUtils.writeLong(encoder, TagId.TAG_JOB_INDEX, syncTime.jobIndex)
                CommonUtils.writeLong(encoder, TagId.TAG_MOBILE_APP_TIME, syncTime.mobileAppTime)
                device.sendMessage(encoder.build(false))
            }

            TYPE_RESET -> {
                val resetSender = ResetSender(device)
                GlobalScope.launch(Dispatchers.IO) {
                    resetSender.dispatch()
                }
            }

            else -> {
                // Raw frame: fixed header, job index byte, then the time as 8 big-endian bytes
                val byteArray = byteArrayOf(-86, 17, 10, 11, syncTime.jobIndex.toByte())
                // toByte keeps only the low 8 bits of jobIndex, so 300 is sent as 44. copyOf(13)
                // zero-pads the 5-byte header, and copyInto then fills indices 5 to 12 with the
                // time.
                val longBytes1: ByteArray =
                    ByteBuffer.allocate(8).putLong(syncTime.mobileAppTime).array()
                device.sendBytes(
                    byteArray.copyOf(longBytes1.size + 5).also {
                        longBytes1.copyInto(
                            it,
                            5,
                            0,
                            longBytes1.size
                        )
                    })
            }
        }
    }

    companion object {
        private const val TYPE_SET_TIME = 27
        private const val TYPE_RESET = 28
    }
}
