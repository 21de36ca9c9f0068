package com.telvotro.mobile.network.model.registerDevice

import ca.JsonKey

/**
 * Repeats the request fields and adds is_registered, the server id and timestamps, which stay
 * unparsed strings.
 */
data class RegisterDeviceResponse(
    @field:JsonKey("device_id") val deviceId: String,
    @field:JsonKey("is_registered") val isRegistered: Boolean,
    @field:JsonKey("device_type") val deviceType: String,
    @field:JsonKey("firmware") val firmware: Int,
    @field:JsonKey("email") val email: String,
    @field:JsonKey("event") val event: String,
    @field:JsonKey("request_channel") val requestChannel: String,
    @field:JsonKey("created_at") val createdAt: String,
    @field:JsonKey("updated_at") val updatedAt: String,
    @field:JsonKey("id") val id: Int,
)
