/*
 * Builds one reusable custom dialog on the GeneralDialogBinding layout in four modes: text input,
 * a single button, a two-button confirm driven by callback fields, and a two-button dialog driven
 * by lambda parameters. Each show method inflates a fresh binding, hides the views it does not
 * use, replaces the dialog's content and then shows it, so the same instance can be shown again in
 * another mode. Settings such as setCancelable(false) stay on the instance between calls. The
 * companion methods create a new dialog for every error or info message.
 */
package app.device3

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.telvotro.mobile.R
import app.cameracontrol.ActionClickListener
import app.ui.binding.GeneralDialogBinding
import app.extension.setOnSingleClickListener

class AlertDialogHelper(context: Context) : Dialog(context) {
    /**
     * showInput calls this with the entered text and leaves the dialog open, so the callback must
     * dismiss it if needed. It is force-unwrapped when the button is pressed, so it must be set
     * before a non-empty submit.
     */
    @JvmField var onSubmitText: ((String) -> Unit)? = null
    /**
     * showConfirm requires this to be set before the confirm button is pressed; onCancelClicked is
     * optional and skipped when null.
     */
    @JvmField var onProcessClicked: (() -> Unit)? = null
    @JvmField var onCancelClicked: (() -> Unit)? = null

    fun showInput(description: String, hint: String, text: String, buttonText: String) {
        val viewCustomDialog = GeneralDialogBinding.inflate(LayoutInflater.from(context))
        viewCustomDialog.mHeadingText.text = description
        viewCustomDialog.mDescriptionText.visibility = View.GONE
        viewCustomDialog.mEditText.hint = hint
        viewCustomDialog.mProcessButton.text = buttonText
        viewCustomDialog.mCancelButton.visibility = View.GONE

        if (text.isNotEmpty()) {
            viewCustomDialog.mEditText.setText(text)
        }

        setContentView(viewCustomDialog.mRoot)
        viewCustomDialog.mProcessButton.setOnSingleClickListener {
            // An empty field never reaches onSubmitText: the field shakes for 700 ms and the
            // dialog stays open.
            if (viewCustomDialog.mEditText.text.isEmpty()) {
                YoYo.with(Techniques.Shake)
                    .duration(700)
                    .playOn(viewCustomDialog.mEditText)
            } else {
                onSubmitText!!(viewCustomDialog.mEditText.text.toString())
            }
        }

        // showInput does not set cancelability, so back presses and outside touches follow
        // whatever this instance was last set to.
        viewCustomDialog.mCloseButton.setOnSingleClickListener { dismiss() }

        show()
    }

    fun showInfo(title: String, message: String) {
        val buttonText = context.getString(R.string.close)
        showSingleButton(title, message, buttonText)
    }

    fun showSingleButton(title: String, message: String, buttonText: String) {
        val viewCustomDialog = GeneralDialogBinding.inflate(LayoutInflater.from(context))
        // INVISIBLE hides the close button but keeps its space in the layout, unlike GONE.
        viewCustomDialog.mCloseButton.visibility = View.INVISIBLE
        viewCustomDialog.mCancelButton.visibility = View.GONE

        viewCustomDialog.mHeadingText.text = title
        viewCustomDialog.mDescriptionText.text = message
        viewCustomDialog.mEditText.visibility = View.GONE
        viewCustomDialog.mProcessButton.text = buttonText

        setContentView(viewCustomDialog.mRoot)

        viewCustomDialog.mProcessButton.setOnClickListener(ActionClickListener(this))

        // With back presses and outside touches blocked, the process button is the only way to
        // close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        show()
    }

    fun showYesNo(title: String) {
        val buttonText1 = context.getString(R.string.yes)
        val buttonText2 = context.getString(R.string.no)
        showConfirm(title, buttonText1, buttonText2)
    }

    fun showConfirm(title: String, buttonText1: String, buttonText2: String) {
        val viewCustomDialog = GeneralDialogBinding.inflate(LayoutInflater.from(context))
        viewCustomDialog.mCloseButton.visibility = View.INVISIBLE
        // The heading is always the attention string, and the title argument becomes the body
        // text.
        viewCustomDialog.mHeadingText.text = context.getString(R.string.attention)
        viewCustomDialog.mDescriptionText.text = title
        viewCustomDialog.mEditText.visibility = View.GONE
        viewCustomDialog.mProcessButton.text = buttonText1
        viewCustomDialog.mCancelButton.text = buttonText2

        setContentView(viewCustomDialog.mRoot)

        viewCustomDialog.mProcessButton.setOnSingleClickListener {
            onProcessClicked!!()
            dismiss()
        }

        viewCustomDialog.mCancelButton.setOnSingleClickListener {
            if (onCancelClicked != null) onCancelClicked!!()
            dismiss()
        }

        setCancelable(false)
        setCanceledOnTouchOutside(false)

        show()
    }

    init {
        // Runs before any show method and replaces the window's default background with a fully
        // transparent color.
        window?.setBackgroundDrawable(ColorDrawable(0))
    }

    /**
     * The onProcessClicked and onCancelClicked parameters shadow the fields of the same name, so
     * the fields are ignored here. Cancel does nothing by default.
     */
    fun showCustom(
        header: String,
        text: String,
        processButtonText: String,
        cancelButtonText: String,
        onProcessClicked: () -> Unit,
        onCancelClicked: (() -> Unit) = {},
    ) {
        val viewCustomDialog = GeneralDialogBinding.inflate(LayoutInflater.from(context))
        viewCustomDialog.mCloseButton.visibility = View.INVISIBLE
        viewCustomDialog.mHeadingText.text = header
        viewCustomDialog.mDescriptionText.text = text
        viewCustomDialog.mEditText.visibility = View.GONE
        viewCustomDialog.mProcessButton.text = processButtonText
        viewCustomDialog.mCancelButton.text = cancelButtonText

        setContentView(viewCustomDialog.mRoot)

        viewCustomDialog.mProcessButton.setOnSingleClickListener {
            onProcessClicked()
            dismiss()
        }

        viewCustomDialog.mCancelButton.setOnSingleClickListener {
            onCancelClicked()
            dismiss()
        }

        setCancelable(false)
        setCanceledOnTouchOutside(false)

        show()
    }

    companion object {
        fun showErrorRes(context: Context, textResourceId: Int) {
            val msg = context.getString(textResourceId)
            showError(context, msg)
        }

        fun showError(context: Context, text: String) {
            // Each call builds a separate dialog, so several errors can be on screen at once.
            val alertDialog = AlertDialogHelper(context)
            alertDialog.showInfo(context.getString(R.string.error), text)
        }

        fun showInfoWithAction(context: Context, text: String, action: (() -> Unit)?) {
            // showInfo never reads this field itself. The only handler it wires is the
            // ActionClickListener it is given, together with this dialog.
            val alertDialog = AlertDialogHelper(context).apply {
                onProcessClicked = action
            }
            alertDialog.showInfo(context.getString(R.string.info), text)
        }
    }
}
