package com.telvotro.mobile.network.model.error

import ca.b_2

/**
 * The error details sit under a single "error" key, not at the top level.
 */
data class ErrorResponse(
    @b_2("error")
    val error : ErrorData
)
