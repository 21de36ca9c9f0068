/*
 * Maps the device registration reply: the request fields echoed back, plus a registration flag,
 * record id and timestamps.
 */
package com.telvotro.mobile.network.model.registerDevice

import com.google.gson.annotations.SerializedName

/**
 * Timestamps stay raw strings; Gson fills fields reflectively, so a missing key leaves a non-null
 * property null.
 */
data class RegisterDeviceResponse(
    @field:SerializedName("device_id") val deviceId: String,
    @field:SerializedName("is_registered") val isRegistered: Boolean,
    @field:SerializedName("device_type") val deviceType: String,
    @field:SerializedName("firmware") val firmware: Int,
    @field:SerializedName("email") val email: String,
    @field:SerializedName("event") val event: String,
    @field:SerializedName("request_channel") val requestChannel: String,
    @field:SerializedName("created_at") val createdAt: String,
    @field:SerializedName("updated_at") val updatedAt: String,
    @field:SerializedName("id") val id: Int,
)
