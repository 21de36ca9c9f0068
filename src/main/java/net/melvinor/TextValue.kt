/*
 * Wraps a string as a DeviceEvent that carries that text.
 */
package net.melvinor

import events.DeviceEvent

class TextValue(val text: String) : DeviceEvent
