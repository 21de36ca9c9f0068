/*
 * Applies one option of a camera property over gRPC after switching to the main dispatcher, and
 * shows a status message on the given activity when the call fails.
 */
package app.backup

import app.base.BaseActivity
import app.camera.PropertyDescriptor
import app.camera.PropertyList
import app.camera.PropertyOption
import app.grpc.grpcCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CameraOptionSetter {

    /**
     * A null option fails the non-null assertion; index selects the options entry whose id and
     * name are both copied into the request.
     */
    suspend fun setCameraOption(logger: BaseActivity<*>, option: PropertyDescriptor?, index: Int) = withContext(Dispatchers.Main.immediate) {
        grpcCall {
            setCameraOptions(PropertyList.newBuilder().addProperty(
                PropertyOption.newBuilder().setPropertyId(
                    option!!.propertyId
                ).setPropertyName(
                    option.propertyName
                ).setOptionId(
                    option.getOptions(index).optionId
                ).setOptionName(
                    option.getOptions(index).optionName
                ).build()
            ).build())
        }.onFailure {
            logger.showCameraStatus("Set camera options error 4")
        }
    }
}
