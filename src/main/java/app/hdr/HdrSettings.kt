package app.hdr

import events.DeviceEvent

/**
 * COMMAND_HDR_MODE (app.codec.MediaHelper.buildIntervalCommand): mod [mode], one interval per
 * bracket exposure, [frameCount] brackets from [initialInterval] to [finalInterval]; [shutterIds]
 * only for a Flex. [enabled] builds the nested (scenario step) form.
 */
class HdrSettings(
    @JvmField val mode: Long,
    @JvmField val intervals: LongArray,
    @JvmField val exposures: LongArray,
    @JvmField val initialInterval: Long,
    @JvmField val finalInterval: Long,
    @JvmField val frameCount: Long,
    @JvmField val triggerTime: Long,
    @JvmField val shutterIds: LongArray?,
    @JvmField val enabled: Boolean = false,
    @JvmField val fastMode: Long = 0L
) : DeviceEvent
