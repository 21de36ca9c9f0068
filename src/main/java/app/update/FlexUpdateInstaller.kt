/*
 * Installs pending Flex firmware by comparing the connected FlexDevice's currentMode and
 * protocolVersion with the Linux and BLE versions kept in preferences. If the Linux side is
 * behind, the stored zip is read into memory, split into 3 MB pieces and streamed through the
 * uploadFile gRPC call; on success rebootEvent fires unless a BLE update is also pending. A
 * pending BLE update copies both stored versions into the view model and raises
 * loginSucceededEvent. loadingEvent is set true before these steps and false after them.
 */
package app.update

import app.camera.CameraInfoBundle
import app.camera.FileChunk
import app.camera.FileInfo
import app.camera.VideoType
import app.device3.Event
import app.flex.FlexDevice
import app.grpc.grpcCall
import com.google.protobuf.ByteString
import com.telvotro.mobile.Telvotro
import java.io.ByteArrayOutputStream
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.flow.flow

class FlexUpdateInstaller(private val viewModel: FirmwareUpdateViewModel) {

    suspend fun installFlexUpdates() {
        viewModel.loadingEvent.value = Event(true)

        // Linux update check
        val linuxLocalVersion = viewModel.apiService.preferences.getInt("flexLinuxVersion", 0)
        // The cast throws if the current device is not a FlexDevice, before any upload starts.
        val linuxFlexDevice = Telvotro.Instance.currentDevice as FlexDevice
        // An update is needed only when the device value is strictly lower; an equal or higher
        // value skips the Linux upload.
        val linuxRequiresUpdate = linuxFlexDevice.currentMode < linuxLocalVersion

        // BLE update check
        val bleLocalVersion = viewModel.apiService.preferences.getInt("flexBleVersion", 0)
        val bleFlexDevice = Telvotro.Instance.currentDevice as FlexDevice
        val bleRequiresUpdate = bleFlexDevice.protocolVersion < bleLocalVersion

        viewModel.isLocalUpdate = linuxRequiresUpdate || bleRequiresUpdate

        if (linuxRequiresUpdate) {
            // send the file to the device
            val buf = Telvotro.Instance.applicationContext.openFileInput("flexLinuxFirmware.zip")
            val result = ByteArrayOutputStream(max(DEFAULT_BUFFER_SIZE, buf.available()))
            buf.copyTo(result)
            val byteArray = result.toByteArray()

            // Split the firmware into 3 MB chunks keyed by their offset
            val chunks: MutableList<Pair<Int, ByteArray>> = mutableListOf()
            var offset = 0
            // For a 7340032-byte file this loop yields offsets 0, 3145728 and 6291456, and the
            // last piece holds 1048576 bytes because min clamps its end.
            while (offset < byteArray.size) {
                val size = 3 * 1024 * 1024
                chunks.add(offset to byteArray.copyOfRange(offset, min(offset + size, byteArray.size)))
                offset += size
            }

            // Call the gRPC service method
            grpcCall {
                uploadFile(
                    flow {
                        for (part in chunks) {
                            val info = FileInfo.newBuilder().apply {
                                type = VideoType.UpdatePackage
                                // Every message carries the whole firmware length, not the chunk
                                // length, while the chunk's own offset tells where that piece
                                // belongs.
                                size = byteArray.size
                                name = "linuxFirmware.zip"
                            }.build()
                            val fileChunk = FileChunk.newBuilder().apply {
                                this.offset = part.first
                                chunk = ByteString.copyFrom(part.second, 0, part.second.size)
                            }.build()
                            emit(
                                CameraInfoBundle.newBuilder().apply {
                                    this.info = info
                                    this.data = fileChunk
                                }.build()
                            )
                        }
                    },
                    io.grpc.Metadata(),
                )
            }.onSuccess {
                // When a BLE update is pending, the reboot is left out so that the BLE step below
                // can run.
                if (!bleRequiresUpdate) {
                    viewModel.rebootEvent.value = Event(Unit)
                }
            }
        }

        // Start BLE flash
        if (bleRequiresUpdate) {
            viewModel.localFirmwareNumber = viewModel.apiService.preferences.getInt("flexBleVersion", 0)
            viewModel.localFirmwareVersion = viewModel.apiService.preferences.getInt("flexLinuxVersion", 0)
            viewModel.loginSucceededEvent.value = Event(Unit)
        }
        // This runs only if nothing above throws; an exception leaves the earlier true loading
        // event in place.
        viewModel.loadingEvent.value = Event(false)
    }
}
