package com.telvotro.mobile.network.model.registerUser

import ca.JsonKey

/**
 * Mirrors the request minus the password, so only profile fields are read back.
 */
data class RegisterUserResponse(
    @field:JsonKey("name") val name: String,
    @field:JsonKey("surname") val surname: String,
    @field:JsonKey("email") val email: String,
    @field:JsonKey("country") val country: String,
    @field:JsonKey("language") val language: String
)
