/*
 * An error payload read from JSON, made of a message text and an integer status code.
 */
package com.telvotro.mobile.network.model.error

import com.google.gson.annotations.SerializedName

data class ErrorData(
    @SerializedName("message")
    val message : String ,

    @SerializedName("status")
    val status : Int
)
