/*
 * Builds and shows a non-cancellable alert dialog with a title and two buttons, each of which runs
 * its callback and then dismisses the dialog; showSendLogDialog returns the dialog so the caller
 * can keep it.
 */
package app.device3

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.ui.binding.CameraDialogBinding

class ErrorReportDialog(context: Context) : AlertDialog(context) {

    private lateinit var binding: CameraDialogBinding
     init {
         window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun showSendLogDialog(
        reason: String,
        onPositiveClicked: () -> Unit,
        onNegativeClicked: () -> Unit
    ): ErrorReportDialog {

        binding = CameraDialogBinding.inflateDialog(LayoutInflater.from(context))
        setView(binding.root)
        with(binding) {
            titleText.text = reason
            (primaryButton as View).setOnClickListener {
                // The primary button is wired to the negative callback.
                onNegativeClicked.invoke()
                dismiss()
            }

            (secondaryButton as View).setOnClickListener {
                onPositiveClicked()
                dismiss()
            }
        }
        // With both cancel paths off, only the two buttons can close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        show()

        return this
    }
}
