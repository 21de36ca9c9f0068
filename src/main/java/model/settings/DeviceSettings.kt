/*
 * Carries one device's settings as a DeviceEvent; id, sortOrder, startTime and endTime must be
 * given, while the other fields fall back to defaults.
 */
package model.settings

import events.DeviceEvent

class DeviceSettings(
    @JvmField val id: Long,
    @JvmField val page: Long = 0,
    @JvmField val pageSize: Long = 0,
    @JvmField val sortOrder: Long,
    @JvmField val startTime: Long,
    @JvmField val endTime: Long,
    @JvmField val enabled: Boolean = false,
    @JvmField val visible: Boolean = true,
    @JvmField val timeout: Long = 0
) : DeviceEvent
