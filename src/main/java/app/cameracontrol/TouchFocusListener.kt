/*
 * Forwards each touch-focus event from the image view to the controller's cursor-position update.
 */
package app.cameracontrol

import com.telvotro.mobile.views.TelvotroTouchImageView

class TouchFocusListener(private val touchFocusUseCase: CameraCursorController) :
    TelvotroTouchImageView.OnTouchFocusListener {

    override fun onTouchFocus() {
        touchFocusUseCase.updateCursorPosition()
    }
}
