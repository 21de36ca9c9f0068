package com.telvotro.mobile.network.model.checkDevice

import json.JsonName

/**
 * Every field is non-null. Firmware is an integer and the timestamps stay raw strings.
 */
data class CheckDeviceResponse(
    @JsonName("id") val id: Int,
    @JsonName("device_id") val deviceId: String,
    @JsonName("device_type") val deviceType: String,
    @JsonName("firmware") val firmware: Int,
    @JsonName("email") val email: String,
    @JsonName("event") val event: String,
    @JsonName("request_channel") val requestChannel: String,
    @JsonName("created_at") val createdAt: String,
    @JsonName("updated_at") val updatedAt: String


)
