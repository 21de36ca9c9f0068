/*
 * The login body, which Gson writes out with the JSON keys "email" and "password".
 */
package com.telvotro.mobile.network.model.login

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @SerializedName("email")
    val email : String ,

    @SerializedName("password")
    val password : String
)
