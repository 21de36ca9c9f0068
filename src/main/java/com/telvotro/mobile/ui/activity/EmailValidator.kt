/*
 * Matches the whole string against Android's built-in e-mail pattern, so a valid address followed
 * by extra text fails.
 */
package com.telvotro.mobile.ui.activity

import android.util.Patterns

/** Checks the e-mail field of the login and sign-up screens. */
class EmailValidator {
    fun isValid(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
