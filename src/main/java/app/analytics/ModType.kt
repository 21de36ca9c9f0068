/*
 * Tags each analytics event with the mode it came from; value lowercases the constant, so
 * TIMED_RELEASE is logged as timed_release.
 */
package app.analytics

/**
 * The mode a logged analytics event belongs to; value is the event name sent to analytics.
 */
enum class ModType {
    CABLE_RELEASE,
    PRESS_HOLD,
    PRESS_LOCK,
    TIMED_RELEASE,
    SELF_TIMER,
    TIMED_RELEASE_AND_SELF_TIMER_FULL,
    BASIC_TIMELAPSE,
    LONG_EXPOSURE_TIMELAPSE,
    BULB_RAMPING_TIMELAPSE,
    STORMLAPSE,
    ROADLAPSE,
    HDR_TIMELAPSE,
    HDR,
    TIME_WARPER,
    FOCUS_STACKING,
    LIGHTING,
    SMART_SOUND,
    LASER,
    DIY,
    DEVICE_SOUND,
    VIBRATION,
    MOTION,
    NEUTRAL_DENSITY,
    SOLAR,
    SCENARIO,
    SPLASH;

    /**
     * lowercase() ignores the device locale, so the name is the same on every phone; renaming a
     * constant changes the logged name.
     */
    val value: String
        get() = name.lowercase()
}
