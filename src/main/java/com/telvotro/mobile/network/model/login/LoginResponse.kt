package com.telvotro.mobile.network.model.login

import ca.b_2

/**
 * status here is a Boolean, unlike the Int status in ErrorData.
 */
data class LoginResponse(
    @b_2("status")
    val status : Boolean,

    @b_2("message")
    val message : String
)
