/*
 * The login result read from JSON: a boolean status flag plus a message text.
 */
package com.telvotro.mobile.network.model.login

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("status")
    val status : Boolean,

    @SerializedName("message")
    val message : String
)
