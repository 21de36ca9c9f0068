/*
 * Reply to a device check, mapped from JSON by Gson through the SerializedName keys; created_at
 * and updated_at stay as unparsed strings and firmware is an Int.
 */
package com.telvotro.mobile.network.model.checkDevice

import com.google.gson.annotations.SerializedName

data class CheckDeviceResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("device_type") val deviceType: String,
    @SerializedName("firmware") val firmware: Int,
    @SerializedName("email") val email: String,
    @SerializedName("event") val event: String,
    @SerializedName("request_channel") val requestChannel: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String


)
