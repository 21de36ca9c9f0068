/*
 * Keeps one shared gRPC connection. buildChannel only replaces channel and leaves stub untouched,
 * so a stub bound to an earlier channel stays as it was until it is reassigned.
 */
package ble

import app.camera.FlexServiceCoroutineStub
import com.telvotro.mobile.BuildConfig
import io.grpc.ManagedChannel
import io.grpc.okhttp.OkHttpChannelBuilder

/** Holds the one gRPC channel to the Flex device and the stub bound to it; guarded by [lock]. */
object GrpcChannelManager {
    val lock = Any()
    var channel: ManagedChannel? = null
    var stub: FlexServiceCoroutineStub? = null

    /** Opens a plaintext channel to the Flex device's address from BuildConfig. */
    fun buildChannel() {
        channel = OkHttpChannelBuilder.forAddress(BuildConfig.FLEX_HOST, BuildConfig.FLEX_PORT).usePlaintext().build()
    }
}
