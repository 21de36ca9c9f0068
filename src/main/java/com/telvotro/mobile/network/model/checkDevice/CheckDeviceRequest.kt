/*
 * Request body for a device check, with JSON names given by the SerializedName keys.
 */
package com.telvotro.mobile.network.model.checkDevice

import com.google.gson.annotations.SerializedName

data class CheckDeviceRequest(
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("device_type") val deviceType: String,
    @SerializedName("request_channel") val requestChannel: String

)
