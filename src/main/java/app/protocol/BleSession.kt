/*
 * Pairs a BleConnectionManager with an optional GrpcChannelManager and holds no logic.
 */
package app.protocol

import ble.BleConnectionManager
import ble.GrpcChannelManager

class BleSession(val bleConnectionManager: BleConnectionManager, val connectionListener: GrpcChannelManager?)
