package events

/** RESPONSE_GET_MENU_VALUE: the [value] of the device menu entry asked for (e.g. the screen saver). */
class MenuValueCommand(val value: Long) : AppEvent

/** RESPONSE_MESSAGE_ACK (a Splash answers "MOK"): the device acknowledged the last command. */
class AckSender(val device: app.device2.BaseDevice? = null) : AppEvent
