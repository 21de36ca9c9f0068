/*
 * Bundles an offset, optional name, flags and optional bytes as one DeviceEvent.
 */
package app.flex.transfer

import events.DeviceEvent

class FileChunk(
    val offset: Long,
    val name: String?,
    val flags: Int,
    val data: MutableList<Byte>?
) : DeviceEvent
