package events

/**
 * COMMAND_HOLY_GRAIL: a Holy Grail time-lapse of [frames] frames of mod [mod] ([modeId] is the mod
 * the status screen follows), [type] 0 manual / 1 auto. Shutter speed, ISO and aperture each ramp
 * between two camera option ids (min, max); their state is the parameter's place in the ramping
 * order (1-3). [dayInterval] and [nightInterval] are in ms.
 */
class HolyGrailMiopsEvent(
    val mod: Long,
    val modeId: Long,
    val type: Long,
    val frames: Long,
    val shutterState: Int,
    val shutterMin: Int,
    val shutterMax: Int,
    val isoState: Int,
    val isoMin: Int,
    val isoMax: Int,
    val apertureState: Int,
    val apertureMin: Int,
    val apertureMax: Int,
    val dayInterval: Long,
    val nightInterval: Long
) : DeviceEvent

/**
 * COMMAND_FOCUS_STACKING: [frames] frames of mod [mod] ([modeId] as in [HolyGrailMiopsEvent]),
 * focusing from the near point ([nearX], [nearY]) to the far point ([farX], [farY]) of the live
 * view.
 */
class MiteVelEvent(
    val mod: Long,
    val modeId: Long,
    val frames: Long,
    val nearX: Long,
    val nearY: Long,
    val farX: Long,
    val farY: Long
) : DeviceEvent

/** The Flex live view went on ([active]) or off; the camera preview hides while it is on. */
class LiveViewEvent(val active: Boolean) : AppEvent
