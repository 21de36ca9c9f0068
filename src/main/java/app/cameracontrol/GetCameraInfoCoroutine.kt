/*
 * Fetches camera status over gRPC: grpcCall passes its stub to the nested fetcher, which sends an
 * empty request to getCameraInfo. On success the status is stored in the view model's cameraInfo;
 * on failure an error Event is posted.
 */
package app.cameracontrol

import app.camera.CameraStatus3
import app.camera.EmptyMessage4
import app.camera.FlexServiceCoroutineStub
import app.device3.Event
import app.grpc.grpcCall

class GetCameraInfoCoroutine(private val viewModel: CameraControlViewModel) {
    suspend fun invoke(): Result<CameraStatus3> {
        return grpcCall {
            CameraInfoFetchCoroutine().invoke(this@grpcCall)
        }.onSuccess { info ->
            viewModel.cameraInfo.value = info
        }.onFailure {
            // The Result is returned either way, so callers can still react to the failure.
            viewModel.errorMessage.value = Event("Get camera info error")
        }
    }

    class CameraInfoFetchCoroutine {
        suspend fun invoke(stub: FlexServiceCoroutineStub): CameraStatus3 {
            return stub.getCameraInfo(EmptyMessage4.getDefaultInstance())
        }
    }
}
