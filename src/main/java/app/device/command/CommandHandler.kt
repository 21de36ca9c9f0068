package app.device.command

import events.DeviceEvent
import kotlinx.coroutines.Deferred

/** What a device sends and receives through (BaseDevice.getCommandSender()). */
interface CommandHandler {
    /** Writes an encoded message (command.CommandBuilder.build(false)) to the device. */
    fun send(data: ByteArray)

    /** Encodes [event] to the wire format and sends it. */
    fun postEvent(event: DeviceEvent)

    /** Takes one notification of the response characteristic. */
    fun receive(data: ByteArray)

    /** Completes once every message queued before it has been written. */
    fun flushMessages(): Deferred<Unit>
}
