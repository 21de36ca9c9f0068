package com.telvotro.mobile.network.model.registerUser

import ca.JsonKey

/**
 * Holds the password as plain text; the response model has no password field.
 */
data class RegisterUserRequest(
    @field:JsonKey("name") val name: String,
    @field:JsonKey("surname") val surname: String,
    @field:JsonKey("email") val email: String,
    @field:JsonKey("password") val password: String,
    @field:JsonKey("country") val country: String,
    @field:JsonKey("language") val language: String
)
