/*
 * Holds the identifiers as constants, each parsed once when the object is first used. @JvmField
 * exposes each one to Java as a plain static field such as BleUuids.SERVICE_COMMAND, with no
 * INSTANCE or getter.
 */
package com.telvotro.mobile

import java.util.UUID

/** GATT services and characteristics of the trigger devices (ble/BleConnectionManager.kt). */
object BleUuids {
    @JvmField val SERVICE_COMMAND: UUID = UUID.fromString("7e1a0001-5a3c-4b6f-9d2e-1c0b7a6f4e10")
    @JvmField val CHAR_COMMAND_WRITE: UUID = UUID.fromString("7e1a0002-5a3c-4b6f-9d2e-1c0b7a6f4e10")
    @JvmField val SERVICE_RESPONSE: UUID = UUID.fromString("7e1a0003-5a3c-4b6f-9d2e-1c0b7a6f4e10")
    @JvmField val CHAR_RESPONSE_NOTIFY: UUID = UUID.fromString("7e1a0004-5a3c-4b6f-9d2e-1c0b7a6f4e10")
    @JvmField val SERVICE_DVN: UUID = UUID.fromString("7e1a0005-5a3c-4b6f-9d2e-1c0b7a6f4e10")
    @JvmField val CHAR_DVN_WRITE: UUID = UUID.fromString("7e1a0006-5a3c-4b6f-9d2e-1c0b7a6f4e10")
    @JvmField val CHAR_DVN_NOTIFY: UUID = UUID.fromString("7e1a0007-5a3c-4b6f-9d2e-1c0b7a6f4e10")
}
