/*
 * Loads the camera's properties over gRPC, rebuilds the view model's optionList as UI entries,
 * then publishes it through cameraOptions. Each property's displayed name comes from its current
 * option, falling back to its first option, and a property with no options is skipped. Property 7
 * gets a filtered option list. When its current option is one of the filtered ones, a replacement
 * option is also sent to the camera. A failed call leaves optionList untouched and posts an error
 * event.
 */
package app.cameracontrol

import app.camera.CameraOption
import app.camera.CameraOptionsResponse
import app.camera.PropertyQuery
import app.grpc.grpcCall
import app.device3.Event

suspend fun CameraControlViewModel.getCameraOptions() {
    grpcCall {
        val propertyQuery = PropertyQuery.newBuilder()
            .setModeId(48)
            .build()

        it.getCameraOptions(propertyQuery)
    }.fold(
        onSuccess = { response: CameraOptionsResponse ->
            optionList.clear()
            for (camProp in response.propertiesList) {
                // default selected option
                val selectedProps: CameraOption =
                    camProp.optionsList.find { it.optionId == camProp.currentOptionId }
                        ?: camProp.optionsList.getOrNull(0)
                        ?: continue

                if (camProp.propertyId == 7) {
                    // options 33 to 35 are left out of the list shown for this property
                    var optionListForUI = ArrayList<CameraOption>()
                    for (props in camProp.optionsList) {
                        if (props.optionId != 33 && props.optionId != 34 && props.optionId != 35) {
                            optionListForUI.add(props)
                        }
                    }

                    when (camProp.currentOptionId) {
                        // when one of them is selected, an option from 9 to 32 is selected instead,
                        // else one from 1 to 8; without either the property is skipped
                        33, 34, 35 -> {
                            // find returns the first match in list order, not the lowest id:
                            // options [1, 9, 12, 34] with current 34 pick 9, and [1, 2, 34] pick
                            // 1.
                            val oldParam = camProp.optionsList.find { it.optionId in 9 until 33 }
                                ?: camProp.optionsList.find { it.optionId in 1 until 9 }
                                ?: continue

                            // This index comes from the full options list, so it can differ from
                            // the option's position in optionListForUI when 33 to 35 come before
                            // it.
                            val setIndexOfOldParam = camProp.optionsList.indexOf(oldParam)
                            val outputOldParam = CameraPropertyUiData(
                                camProp.propertyId,
                                camProp.propertyName,
                                oldParam.optionId,
                                oldParam.optionName,
                                optionListForUI,
                                camProp.propertyType
                            )
                            // The replacement is sent through setOptionValue before the entry is
                            // added; its result is not checked here.
                            setOptionValue(outputOldParam, setIndexOfOldParam)
                            optionList.add(outputOldParam)
                        }
                        else -> {
                            // When currentOptionId is not among the options, the entry keeps
                            // currentOptionId as its id while its name comes from the first
                            // option.
                            val output = CameraPropertyUiData(
                                camProp.propertyId,
                                camProp.propertyName,
                                camProp.currentOptionId,
                                selectedProps.optionName,
                                optionListForUI,
                                camProp.propertyType
                            )
                            optionList.add(output)
                        }
                    }
                } else {
                    val output = CameraPropertyUiData(
                        camProp.propertyId,
                        camProp.propertyName,
                        camProp.currentOptionId,
                        selectedProps.optionName,
                        camProp.optionsList,
                        camProp.propertyType
                    )
                    optionList.add(output)
                }
            }

            // sort list based on propertyId ascending
            if (optionList.size > 1) {
                // sortWith is stable, so entries sharing a propertyId keep their response order.
                optionList.sortWith(PropertyIdComparator)
            }

            cameraOptions.value = optionList

        },

        onFailure = {
            errorMessage.value = Event("Get camera options error 3")
        }

    )
}
