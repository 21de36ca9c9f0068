package com.telvotro.mobile.network.model.setUserAndDevice

import ca.b_2

/**
 * Same keys as SetUserAndDeviceRequest; every field is declared non-null.
 */
data class SetUserAndDeviceResponse(
    @b_2("email")
    val email: String,
    @b_2("user")
    val user: String,
    @b_2("device_type")
    val deviceType: String,
    @b_2("device_version")
    val deviceVersion: String,
    @b_2("device_model")
    val deviceModel: String,
    @b_2("language")
    val language: String,
    @b_2("country")
    val country: String,
)
