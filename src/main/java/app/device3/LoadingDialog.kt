/*
 * Shows a loading card with a message and image that the user cannot dismiss, on a transparent
 * dialog window. showLoading must run before setMessage, because it creates the binding that
 * setMessage writes to.
 */
package app.device3

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.ui.binding.CameraDialogBinding

class LoadingDialog(context: Context) : AlertDialog(context, DEFAULT_THEME) {

    lateinit var binding: CameraDialogBinding

    companion object {
        // 0 falls back to the default dialog theme
        const val DEFAULT_THEME = 0
    }

    init {
        val backgroundColor = Color.TRANSPARENT
        val materialBackground = ColorDrawable(backgroundColor)
        // Clearing the window background leaves only the inflated card visible.
        window?.setBackgroundDrawable(materialBackground)
    }

    /**
     * Before showLoading has run, binding is uninitialised and this call throws.
     */
    fun setMessage(message: String) = with(binding) {
        titleText.text = message
    }

    fun showLoading(message: String?): LoadingDialog {
        // Each call inflates a fresh layout, replacing any earlier binding.
        binding = CameraDialogBinding.inflateDialog(LayoutInflater.from(context))

        with(binding) {
            titleText.text = message

            (imageView as View).visibility = View.VISIBLE

            (secondaryButton as View).visibility = View.GONE
            (primaryButton as View).visibility = View.GONE

            // attaches the inflated layout to the dialog
            setView(cardRoot)
            // Neither back nor outside touches close the dialog, so the caller must dismiss it.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }

        show()

        return this
    }

}
