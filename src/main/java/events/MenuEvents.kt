package events

/** Closes the loading dialog of the menu screen. */
class HideLoadingEvent : AppEvent

/** The phone's location became available ([ready]) for the device's GPS tagging. */
class LocationReadyEvent(val ready: Boolean) : AppEvent

/** The device's menu changed (e.g. its supported functions became known): the menu is rebuilt. */
class MenuUpdateEvent : AppEvent
