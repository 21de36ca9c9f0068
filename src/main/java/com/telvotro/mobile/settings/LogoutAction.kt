/*
 * Logs the user out by storing false under keyStatus in the repository's shared preferences, then
 * confirms with a snackbar.
 */
package com.telvotro.mobile.settings

import com.google.android.material.snackbar.Snackbar
import com.telvotro.mobile.R

class LogoutAction(
    private val activity: SettingsActivity
) : () -> Unit {

    override fun invoke() {
        val preferences = activity.repositoryLazy.value.preferences

        val editor = preferences.edit()
        editor.putBoolean("keyStatus", false)
        // commit writes synchronously, so the flag is persisted before the snackbar shows.
        editor.commit()

        Snackbar.make(
            activity.binding.mContainer,
            activity.getString(R.string.logout_successful),
            Snackbar.LENGTH_SHORT
        ).show()
    }
}
