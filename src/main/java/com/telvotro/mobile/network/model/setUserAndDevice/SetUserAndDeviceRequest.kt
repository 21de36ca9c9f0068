/*
 * Holds the seven string fields sent when setting the user and device, with Gson mapping each
 * property to its JSON key, such as deviceType to device_type.
 */
package com.telvotro.mobile.network.model.setUserAndDevice

import com.google.gson.annotations.SerializedName

data class SetUserAndDeviceRequest(
    @SerializedName("email")
    val email: String,
    @SerializedName("user")
    val user: String,
    @SerializedName("device_type")
    val deviceType: String,
    @SerializedName("device_version")
    val deviceVersion: String,
    @SerializedName("device_model")
    val deviceModel: String,
    @SerializedName("language")
    val language: String,
    @SerializedName("country")
    val country: String,
)
