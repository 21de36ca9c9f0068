/*
 * Maps the sign-up reply, which repeats the submitted profile fields.
 */
package com.telvotro.mobile.network.model.registerUser

import com.google.gson.annotations.SerializedName

/**
 * No password field exists here, so none is read from the reply.
 */
data class RegisterUserResponse(
    @field:SerializedName("name") val name: String,
    @field:SerializedName("surname") val surname: String,
    @field:SerializedName("email") val email: String,
    @field:SerializedName("country") val country: String,
    @field:SerializedName("language") val language: String
)
