/*
 * Mirrors the request's seven string fields for the set-user-and-device reply, with Gson filling
 * each property from the matching JSON key, such as device_model.
 */
package com.telvotro.mobile.network.model.setUserAndDevice

import com.google.gson.annotations.SerializedName

data class SetUserAndDeviceResponse(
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
