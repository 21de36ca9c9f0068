/*
 * Sends one chosen option of a camera property to the device over gRPC. It returns the call's
 * result, or null after posting an error event when the call fails.
 */
package app.cameracontrol

import app.camera.PropertyList
import app.camera.PropertyOption
import app.device3.Event
import app.grpc.grpcCall

/**
 * case is the index into cameraProperty.options of the option to apply.
 */
internal suspend fun CameraControlViewModel.setCameraOption(cameraProperty: CameraPropertyUiData, case: Int) =
    grpcCall {
        val value = PropertyList.newBuilder()
            .addProperty(
                PropertyOption.newBuilder()
                    .setPropertyId(cameraProperty.propertyId)
                    .setPropertyName(cameraProperty.propertyName)
                    .setOptionId(cameraProperty.options[case].optionId)
                    .setOptionName(cameraProperty.options[case].optionName)
                    .build()
            )
            .build()
        setCameraOptions(value)
    }.onFailure {
        errorMessage.postValue(Event("Set camera options error"))
    }.getOrNull()
