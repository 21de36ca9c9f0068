/*
 * Wraps ErrorData under the JSON key "error", so the error fields arrive as one nested object.
 */
package com.telvotro.mobile.network.model.error

import com.google.gson.annotations.SerializedName

data class ErrorResponse(
    @SerializedName("error")
    val error : ErrorData
)
