/*
 * Runs a caller's block against a shared gRPC coroutine stub on the IO dispatcher and returns the
 * outcome as a Result.
 */
package app.grpc

import app.camera.FlexServiceCoroutineStub
import ble.GrpcChannelManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <T> grpcCall(
    block: suspend FlexServiceCoroutineStub.(FlexServiceCoroutineStub) -> T
): Result<T> {
    val result = withContext(Dispatchers.IO) {
        // The lock covers only checking and rebuilding the shared channel and stub; the block
        // itself runs after the lock is released.
        synchronized(GrpcChannelManager.lock) {

            if (GrpcChannelManager.channel == null
                || GrpcChannelManager.channel!!.isShutdown
            ) {

                // Clearing the stub forces the check below to create a new one bound to the
                // rebuilt channel.
                GrpcChannelManager.stub = null
                GrpcChannelManager.buildChannel()

            }
            else if (GrpcChannelManager.channel!!.isTerminated) {


                GrpcChannelManager.stub = null
                GrpcChannelManager.buildChannel()

            }

            if (GrpcChannelManager.stub == null) {
                GrpcChannelManager.stub =
                    FlexServiceCoroutineStub(
                        GrpcChannelManager.channel!!
                    )
            }
        }

        runCatching {
            // The stub is both the receiver and the parameter, so callers may write either form.
            GrpcChannelManager.stub!!.let { stub -> block(stub, stub) }
        }
    }

    // Any failure is replaced by one fixed message, so callers see that text rather than the
    // original exception.
    if(result.isFailure){
        return Result.failure(Exception("Please disable VPN or similar app that blocks wifi communication with Flex"))
    }

    return result
}
