/*
 * Supplies a new ProgressDialogHelper each time it is invoked, so it can serve as a lazy
 * initializer.
 */
package com.telvotro.mobile.status

import app.device3.ProgressDialogHelper

object SharedHelperFactory : () -> ProgressDialogHelper {
    override fun invoke(): ProgressDialogHelper = ProgressDialogHelper()
}
