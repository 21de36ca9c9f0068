package model.settings

import events.DeviceEvent

/**
 * Only id, sortOrder, startTime and endTime lack defaults, so callers must supply them.
 */
class DeviceSettings(
    val id: Long,
    val page: Long = 0,
    val pageSize: Long = 0,
    val sortOrder: Long,
    val startTime: Long,
    val endTime: Long,
    val enabled: Boolean = false,
    val visible: Boolean = true,
    val timeout: Long = 0
) : DeviceEvent
