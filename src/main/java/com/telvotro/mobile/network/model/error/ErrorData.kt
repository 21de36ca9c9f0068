package com.telvotro.mobile.network.model.error

import ca.b_2

/**
 * Holds the fields of the object nested under the "error" key of ErrorResponse.
 */
data class ErrorData(
    @b_2("message")
    val message : String ,

    @b_2("status")
    val status : Int
)
