/*
 * Lets any event post itself on the app-wide flow with dispatch, a plain call that does not
 * suspend. DeviceEvent marks the events meant for a device.
 */
package events

/**
 * Every event of the app: what devices report (decoded by the command layer) and what screens
 * post. All of them travel on [AppEvents].
 */
interface AppEvent {
    fun dispatch() {
        AppEvents.post(this)
    }
}

/**
 * An event posted to a device with BaseDevice.postEvent: the command layer
 * (app.device.command.CommandDispatcher) encodes it to the wire format and, once written, posts it
 * on [AppEvents] too.
 */
interface DeviceEvent : AppEvent
