/*
 * Holds the device registration body that Gson serializes to JSON.
 */
package com.telvotro.mobile.network.model.registerDevice

import com.google.gson.annotations.SerializedName

/**
 * Each property goes out under its annotated snake_case key; firmware is a JSON number.
 */
data class RegisterDeviceRequest(
    @field:SerializedName("device_id") val deviceId: String,
    @field:SerializedName("device_type") val deviceType: String,
    @field:SerializedName("firmware") val firmware: Int,
    @field:SerializedName("email") val email: String,
    @field:SerializedName("event") val event: String,
    @field:SerializedName("request_channel") val requestChannel: String
)
