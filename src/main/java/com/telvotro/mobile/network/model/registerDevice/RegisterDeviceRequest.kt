package com.telvotro.mobile.network.model.registerDevice

import ca.JsonKey

data class RegisterDeviceRequest(
    @field:JsonKey("device_id") val deviceId: String,
    @field:JsonKey("device_type") val deviceType: String,
    @field:JsonKey("firmware") val firmware: Int,
    @field:JsonKey("email") val email: String,
    @field:JsonKey("event") val event: String,
    @field:JsonKey("request_channel") val requestChannel: String
)
