/*
 * Reads a mode's camera options over gRPC and, when property 7's current option id is 33 to 35,
 * sets that property to another listed option. Either failed call shows a status on the activity;
 * a missing response, descriptor or replacement ends quietly. The top-level function runs a
 * one-off instance.
 */
package app.backup

import app.base.BaseActivity
import app.camera.PropertyList
import app.camera.PropertyOption
import app.camera.PropertyQuery
import app.grpc.grpcCall

class ReplaceRawFormatCoroutine(private val optionId: Int, private val logger: BaseActivity<*>) {

    suspend fun replaceRawFormat() {
        val cameraOptions = grpcCall {
            getCameraOptions(PropertyQuery.newBuilder().setModeId(optionId).build())
        }.onFailure {
            // onFailure only reports; getOrNull then turns the failure into null, which returns
            // early.
            logger.showCameraStatus("Get camera options error 4")
        }.getOrNull() ?: return

        // property 7 holds the image quality options
        val qualityDescriptor = cameraOptions.propertiesList.find {
            it.propertyId == 7
        } ?: return

        // The first option with id 9..32 wins; only if none exists is the first id in 1..8 used,
        // e.g. options 2, 12, 34 give 12.
        if (qualityDescriptor.currentOptionId in 33..35) {
            val option = qualityDescriptor.optionsList.find {
                it.optionId in 9..32
            } ?: qualityDescriptor.optionsList.find {
                it.optionId in 1..8
            } ?: return

            val optionIndex = qualityDescriptor.optionsList.indexOf(option)
            grpcCall {
                setCameraOptions(PropertyList.newBuilder().addProperty(
                    PropertyOption.newBuilder().setPropertyId(
                        qualityDescriptor.propertyId
                    ).setPropertyName(
                        qualityDescriptor.propertyName
                    ).setOptionId(
                        qualityDescriptor.optionsList[optionIndex].optionId
                    ).setOptionName(
                        qualityDescriptor.optionsList[optionIndex].optionName
                    ).build()
                ).build())
            }.onFailure {
                logger.showCameraStatus("Set camera options error 3")
            }
        }
    }
}

suspend fun replaceRawFormat(optionId: Int, logger: BaseActivity<*>) =
    ReplaceRawFormatCoroutine(optionId, logger).replaceRawFormat()
