package com.telvotro.mobile.network.model.login

import ca.b_2

/**
 * Both fields are required non-null strings, sent under the keys email and password.
 */
data class LoginRequest(
    @b_2("email")
    val email : String ,

    @b_2("password")
    val password : String
)
