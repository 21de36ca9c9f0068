/*
 * Holds the user sign-up body that Gson serializes to JSON.
 */
package com.telvotro.mobile.network.model.registerUser

import com.google.gson.annotations.SerializedName

/**
 * All fields, password included, go out as plain JSON strings under their annotated keys.
 */
data class RegisterUserRequest(
    @field:SerializedName("name") val name: String,
    @field:SerializedName("surname") val surname: String,
    @field:SerializedName("email") val email: String,
    @field:SerializedName("password") val password: String,
    @field:SerializedName("country") val country: String,
    @field:SerializedName("language") val language: String
)
