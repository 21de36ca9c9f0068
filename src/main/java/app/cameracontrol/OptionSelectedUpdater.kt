/*
 * Applies the option at the given index to the currently selected property. Only when the camera
 * answers Ok does it replace that property's entry in optionList and republish it.
 */
package app.cameracontrol

import app.camera.CameraStatus2

/**
 * selectedOption must be set and position must index its options; a null result, a non-Ok status
 * or no matching propertyId leaves the list unchanged.
 */
suspend fun CameraControlViewModel.updateOptionSelected(position: Int) {
    selectedOption.value!!.run {
        setOptionValue(this, position)?.response?.let { response ->
            if (response.status == CameraStatus2.Ok) {
                val index = optionList.indexOfFirst { it.propertyId == this.propertyId }
                if (index == -1) return

                with(options[position]) {
                    optionList[index] = CameraPropertyUiData(
                        this@run.propertyId,
                        this@run.propertyName,
                        this.optionId,
                        this.optionName,
                        this@run.options,
                        this@run.propertyType
                    )
                }

                cameraOptions.value = optionList
            }
        }

    }
}
