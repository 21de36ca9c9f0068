/*
 * Wraps a gRPC Channel so that each FlexService endpoint becomes a Kotlin coroutine call. Every
 * method takes the same path: it reads its MethodDescriptor from a field of RpcMethodRegistry, or
 * builds and stores one under a lock on that class the first time. It then checks the descriptor's
 * call type and passes the channel, descriptor, request, the stub's CallOptions and the headers to
 * the matching grpc-kotlin ClientCalls helper. The registry fields are the only state shared
 * across methods and stub instances, and no call order is required. Unary and client-streaming
 * calls suspend until one reply arrives, while server-streaming calls return a cold Flow.
 */
package app.camera

import com.google.protobuf.Empty
import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.kotlin.AbstractCoroutineStub
import io.grpc.kotlin.ClientCalls
import io.grpc.protobuf.lite.ProtoLiteUtils
import kotlinx.coroutines.flow.Flow

/**
 * Coroutine client stub for the FlexMessasing.FlexService gRPC service.
 * Each call builds its method descriptor once and caches it in [RpcMethodRegistry].
 */
class FlexServiceCoroutineStub(
    channel: Channel,
    callOptions: CallOptions = CallOptions.DEFAULT,
) : AbstractCoroutineStub<FlexServiceCoroutineStub>(channel, callOptions) {
    /**
     * AbstractCoroutineStub calls this whenever it needs a derived copy, for example after
     * withDeadline or withInterceptors. The copy keeps the same channel, takes the new options and
     * stays of this class, so option calls can be chained and still expose the methods below.
     */
    protected override fun build(channel: Channel, callOptions: CallOptions): FlexServiceCoroutineStub = FlexServiceCoroutineStub(channel, callOptions)

    /**
     * Unary call that sends one PictureOperation to "FlexMessasing.FlexService/FileOperation" and
     * suspends until a single CameraResponse2 comes back. headers defaults to a fresh, empty
     * Metadata on every call, so extra headers apply only to the call that passes them.
     */
    public suspend

    fun fileOperation(request: PictureOperation, headers: Metadata = Metadata()): CameraResponse2 {
        // The fast path reads the cached descriptor without locking. Only while it is still null
        // does the block run, under a lock on RpcMethodRegistry's class object. Every method of
        // every stub instance shares that lock, so first-time builds of different methods also
        // wait on each other.
        val rpcCall = RpcMethodRegistry.fileOperationMethod ?: synchronized(RpcMethodRegistry::class.java) {
            // Second read under the lock: if two callers both saw null above, the one that enters
            // second finds the descriptor the first one stored and reuses it instead of building a
            // duplicate.
            val existingMethod = RpcMethodRegistry.fileOperationMethod
            // The builder sets the call type, the idempotent flag and the full name;
            // generateFullMethodName joins service and method with a slash, giving
            // "FlexMessasing.FlexService/FileOperation". It also sets lite-proto marshallers built
            // from each message's default instance, whose parser reads the incoming bytes. Then
            // also stores the result in the registry before the block returns it.
            existingMethod ?: MethodDescriptor.newBuilder<PictureOperation, CameraResponse2>()
                .setType(MethodDescriptor.MethodType.UNARY)
                .setFullMethodName(MethodDescriptor.generateFullMethodName("FlexMessasing.FlexService", "FileOperation"))
                .setIdempotent(true)
                .setRequestMarshaller(ProtoLiteUtils.marshaller(PictureOperation.getDefaultInstance()))
                .setResponseMarshaller(ProtoLiteUtils.marshaller(CameraResponse2.getDefaultInstance()))
                .build().also { descriptor ->
                    RpcMethodRegistry.fileOperationMethod = descriptor
                }
        }

        // The registry field can be assigned from outside this method, so the descriptor's type is
        // checked before use. A descriptor of any other kind makes require throw
        // IllegalArgumentException with the descriptor in the message, before anything is sent.
        require(rpcCall.type == MethodDescriptor.MethodType.UNARY) {
            "Expected a unary RPC method, but got $rpcCall"
        }
        // Uses this stub's channel and callOptions, so a deadline or other option set on a copy
        // made through build applies here. A non-OK status from the server surfaces as a thrown
        // StatusException, not as a returned value.
        return ClientCalls.unaryRpc(
            channel,
            rpcCall,
            request,
            callOptions,
            headers,
        )
    }

    /**
     * Same unary pattern for SetCameraOptions: a PropertyList goes out and one ErrorResponse2
     * comes back. The descriptor lives in setCameraOptionsMethod, so it is built on the first call
     * from any stub and read without the lock afterwards.
     */
    public suspend

    fun setCameraOptions(request: PropertyList, headers: Metadata = Metadata()): ErrorResponse2 {
        val rpcCall = RpcMethodRegistry.setCameraOptionsMethod ?: synchronized(RpcMethodRegistry::class.java) {
            val existingMethod = RpcMethodRegistry.setCameraOptionsMethod
            existingMethod ?: MethodDescriptor.newBuilder<PropertyList, ErrorResponse2>()
                .setType(MethodDescriptor.MethodType.UNARY)
                .setFullMethodName(MethodDescriptor.generateFullMethodName("FlexMessasing.FlexService", "SetCameraOptions"))
                .setIdempotent(true)
                .setRequestMarshaller(ProtoLiteUtils.marshaller(PropertyList.getDefaultInstance()))
                .setResponseMarshaller(ProtoLiteUtils.marshaller(ErrorResponse2.getDefaultInstance()))
                .build().also { descriptor ->
                    RpcMethodRegistry.setCameraOptionsMethod = descriptor
                }
        }

        require(rpcCall.type == MethodDescriptor.MethodType.UNARY) {
            "Expected a unary RPC method, but got $rpcCall"
        }
        return ClientCalls.unaryRpc(
            channel,
            rpcCall,
            request,
            callOptions,
            headers,
        )
    }

    /**
     * Unary call to ReleaseCamera that takes a ResponseWrapper and returns EmptyMessage3. Its
     * descriptor is cached in requestEmptyMethod, so changing this call means editing that field,
     * not one named after the method.
     */
    public suspend

    fun releaseCamera(request: ResponseWrapper, headers: Metadata = Metadata()): EmptyMessage3 {
        val rpcCall = RpcMethodRegistry.requestEmptyMethod ?: synchronized(RpcMethodRegistry::class.java) {
            val existingMethod = RpcMethodRegistry.requestEmptyMethod
            existingMethod ?: MethodDescriptor.newBuilder<ResponseWrapper, EmptyMessage3>()
                .setType(MethodDescriptor.MethodType.UNARY)
                .setFullMethodName(MethodDescriptor.generateFullMethodName("FlexMessasing.FlexService", "ReleaseCamera"))
                .setIdempotent(true)
                .setRequestMarshaller(ProtoLiteUtils.marshaller(ResponseWrapper.getDefaultInstance()))
                .setResponseMarshaller(ProtoLiteUtils.marshaller(EmptyMessage3.getDefaultInstance()))
                .build().also { descriptor ->
                    RpcMethodRegistry.requestEmptyMethod = descriptor
                }
        }

        require(rpcCall.type == MethodDescriptor.MethodType.UNARY) {
            "Expected a unary RPC method, but got $rpcCall"
        }
        return ClientCalls.unaryRpc(
            channel,
            rpcCall,
            request,
            callOptions,
            headers,
        )
    }

    /**
     * Unary call to QueryFileSystem: one FileListRequest in, one FileListResponse out, with the
     * descriptor kept in listFilesMethod. The whole reply arrives as a single message rather than
     * a stream.
     */
    public suspend

    fun queryFileSystem(request: FileListRequest, headers: Metadata = Metadata()): FileListResponse {
        val rpcCall = RpcMethodRegistry.listFilesMethod ?: synchronized(RpcMethodRegistry::class.java) {
            val existingMethod = RpcMethodRegistry.listFilesMethod
            existingMethod ?: MethodDescriptor.newBuilder<FileListRequest, FileListResponse>()
                .setType(MethodDescriptor.MethodType.UNARY)
                .setFullMethodName(MethodDescriptor.generateFullMethodName("FlexMessasing.FlexService", "QueryFileSystem"))
                .setIdempotent(true)
                .setRequestMarshaller(ProtoLiteUtils.marshaller(FileListRequest.getDefaultInstance()))
                .setResponseMarshaller(ProtoLiteUtils.marshaller(FileListResponse.getDefaultInstance()))
                .build().also { descriptor ->
                    RpcMethodRegistry.listFilesMethod = descriptor
                }
        }

        require(rpcCall.type == MethodDescriptor.MethodType.UNARY) {
            "Expected a unary RPC method, but got $rpcCall"
        }
        return ClientCalls.unaryRpc(
            channel,
            rpcCall,
            request,
            callOptions,
            headers,
        )
    }

    /**
     * Unary call to GetCameraOptions that sends a PropertyQuery and returns a
     * CameraOptionsResponse. It is cached in getCameraOptionsMethod, a separate field from
     * setCameraOptionsMethod, so the two calls build their descriptors independently.
     */
    public suspend

    fun getCameraOptions(request: PropertyQuery, headers: Metadata = Metadata()): CameraOptionsResponse {
        val rpcCall = RpcMethodRegistry.getCameraOptionsMethod ?: synchronized(RpcMethodRegistry::class.java) {
            val existingMethod = RpcMethodRegistry.getCameraOptionsMethod
            existingMethod ?: MethodDescriptor.newBuilder<PropertyQuery, CameraOptionsResponse>()
                .setType(MethodDescriptor.MethodType.UNARY)
                .setFullMethodName(MethodDescriptor.generateFullMethodName("FlexMessasing.FlexService", "GetCameraOptions"))
                .setIdempotent(true)
                .setRequestMarshaller(ProtoLiteUtils.marshaller(PropertyQuery.getDefaultInstance()))
                .setResponseMarshaller(ProtoLiteUtils.marshaller(CameraOptionsResponse.getDefaultInstance()))
                .build().also { descriptor ->
                    RpcMethodRegistry.getCameraOptionsMethod = descriptor
                }
        }

        require(rpcCall.type == MethodDescriptor.MethodType.UNARY) {
            "Expected a unary RPC method, but got $rpcCall"
        }
        return ClientCalls.unaryRpc(
            channel,
            rpcCall,
            request,
            callOptions,
            headers,
        )
    }

    /**
     * Unary call to FileCreateURL that sends a CameraInfoUpdate and returns a CameraUrl. The
     * service-side name keeps the upper-case URL while the registry field fileCreateUrlMethod does
     * not; only the string given to generateFullMethodName has to match what the server routes on.
     */
    public suspend

    fun fileCreateURL(request: CameraInfoUpdate, headers: Metadata = Metadata()): CameraUrl {
        val rpcCall = RpcMethodRegistry.fileCreateUrlMethod ?: synchronized(RpcMethodRegistry::class.java) {
            val existingMethod = RpcMethodRegistry.fileCreateUrlMethod
            existingMethod ?: MethodDescriptor.newBuilder<CameraInfoUpdate, CameraUrl>()
                .setType(MethodDescriptor.MethodType.UNARY)
                .setFullMethodName(MethodDescriptor.generateFullMethodName("FlexMessasing.FlexService", "FileCreateURL"))
                .setIdempotent(true)
                .setRequestMarshaller(ProtoLiteUtils.marshaller(CameraInfoUpdate.getDefaultInstance()))
                .setResponseMarshaller(ProtoLiteUtils.marshaller(CameraUrl.getDefaultInstance()))
                .build().also { descriptor ->
                    RpcMethodRegistry.fileCreateUrlMethod = descriptor
                }
        }

        require(rpcCall.type == MethodDescriptor.MethodType.UNARY) {
            "Expected a unary RPC method, but got $rpcCall"
        }
        return ClientCalls.unaryRpc(
            channel,
            rpcCall,
            request,
            callOptions,
            headers,
        )
    }

    /**
     * Unary call to FocusCamera: a Point2 request, one ResponseMessage reply, with the descriptor
     * cached in focusCameraMethod.
     */
    public suspend

    fun focusCamera(request: Point2, headers: Metadata = Metadata()): ResponseMessage {
        val rpcCall = RpcMethodRegistry.focusCameraMethod ?: synchronized(RpcMethodRegistry::class.java) {
            val existingMethod = RpcMethodRegistry.focusCameraMethod
            existingMethod ?: MethodDescriptor.newBuilder<Point2, ResponseMessage>()
                .setType(MethodDescriptor.MethodType.UNARY)
                .setFullMethodName(MethodDescriptor.generateFullMethodName("FlexMessasing.FlexService", "FocusCamera"))
                .setIdempotent(true)
                .setRequestMarshaller(ProtoLiteUtils.marshaller(Point2.getDefaultInstance()))
                .setResponseMarshaller(ProtoLiteUtils.marshaller(ResponseMessage.getDefaultInstance()))
                .build().also { descriptor ->
                    RpcMethodRegistry.focusCameraMethod = descriptor
                }
        }

        require(rpcCall.type == MethodDescriptor.MethodType.UNARY) {
            "Expected a unary RPC method, but got $rpcCall"
        }
        return ClientCalls.unaryRpc(
            channel,
            rpcCall,
            request,
            callOptions,
            headers,
        )
    }

    /**
     * Unary call to IsCameraReady that sends ExposureSettings and suspends for one
     * CameraPollingConfig. When it is called repeatedly, only the first call builds the
     * descriptor; every later call is just the unlocked field read, the type check and the RPC.
     */
    public suspend

    fun isCameraReady(request: ExposureSettings, headers: Metadata = Metadata()): CameraPollingConfig {
        val rpcCall = RpcMethodRegistry.isCameraReadyMethod ?: synchronized(RpcMethodRegistry::class.java) {
            val existingMethod = RpcMethodRegistry.isCameraReadyMethod
            existingMethod ?: MethodDescriptor.newBuilder<ExposureSettings, CameraPollingConfig>()
                .setType(MethodDescriptor.MethodType.UNARY)
                .setFullMethodName(MethodDescriptor.generateFullMethodName("FlexMessasing.FlexService", "IsCameraReady"))
                .setIdempotent(true)
                .setRequestMarshaller(ProtoLiteUtils.marshaller(ExposureSettings.getDefaultInstance()))
                .setResponseMarshaller(ProtoLiteUtils.marshaller(CameraPollingConfig.getDefaultInstance()))
                .build().also { descriptor ->
                    RpcMethodRegistry.isCameraReadyMethod = descriptor
                }
        }

        require(rpcCall.type == MethodDescriptor.MethodType.UNARY) {
            "Expected a unary RPC method, but got $rpcCall"
        }
        return ClientCalls.unaryRpc(
            channel,
            rpcCall,
            request,
            callOptions,
            headers,
        )
    }

    /**
     * Unary call to StartVideo that sends an EmptyRequest3 and returns a PropertyResponse, with
     * the descriptor cached in startVideoMethod.
     */
    public suspend

    fun startVideo(request: EmptyRequest3, headers: Metadata = Metadata()): PropertyResponse {
        val rpcCall = RpcMethodRegistry.startVideoMethod ?: synchronized(RpcMethodRegistry::class.java) {
            val existingMethod = RpcMethodRegistry.startVideoMethod
            existingMethod ?: MethodDescriptor.newBuilder<EmptyRequest3, PropertyResponse>()
                .setType(MethodDescriptor.MethodType.UNARY)
                .setFullMethodName(MethodDescriptor.generateFullMethodName("FlexMessasing.FlexService", "StartVideo"))
                .setIdempotent(true)
                .setRequestMarshaller(ProtoLiteUtils.marshaller(EmptyRequest3.getDefaultInstance()))
                .setResponseMarshaller(ProtoLiteUtils.marshaller(PropertyResponse.getDefaultInstance()))
                .build().also { descriptor ->
                    RpcMethodRegistry.startVideoMethod = descriptor
                }
        }

        require(rpcCall.type == MethodDescriptor.MethodType.UNARY) {
            "Expected a unary RPC method, but got $rpcCall"
        }
        return ClientCalls.unaryRpc(
            channel,
            rpcCall,
            request,
            callOptions,
            headers,
        )
    }

    /**
     * Unary call to StopVideo: EmptyMessage in, CameraInfoResponse out, with the descriptor in
     * stopVideoMethod. The generic types on the builder tie the request marshaller to
     * EmptyMessage, so a message of another class does not compile as the argument.
     */
    public suspend

    fun stopVideo(request: EmptyMessage, headers: Metadata = Metadata()): CameraInfoResponse {
        val rpcCall = RpcMethodRegistry.stopVideoMethod ?: synchronized(RpcMethodRegistry::class.java) {
            val existingMethod = RpcMethodRegistry.stopVideoMethod
            existingMethod ?: MethodDescriptor.newBuilder<EmptyMessage, CameraInfoResponse>()
                .setType(MethodDescriptor.MethodType.UNARY)
                .setFullMethodName(MethodDescriptor.generateFullMethodName("FlexMessasing.FlexService", "StopVideo"))
                .setIdempotent(true)
                .setRequestMarshaller(ProtoLiteUtils.marshaller(EmptyMessage.getDefaultInstance()))
                .setResponseMarshaller(ProtoLiteUtils.marshaller(CameraInfoResponse.getDefaultInstance()))
                .build().also { descriptor ->
                    RpcMethodRegistry.stopVideoMethod = descriptor
                }
        }

        require(rpcCall.type == MethodDescriptor.MethodType.UNARY) {
            "Expected a unary RPC method, but got $rpcCall"
        }
        return ClientCalls.unaryRpc(
            channel,
            rpcCall,
            request,
            callOptions,
            headers,
        )
    }

    /**
     * Unary call to StartNewJobWithTLV that sends a RequestTlvMessage and returns a
     * StatusResponse. The full method name keeps "TLV" in capitals, while the cache field is
     * startNewJobWithTlvMethod.
     */
    public suspend

    fun startNewJobWithTLV(request: RequestTlvMessage, headers: Metadata = Metadata()): StatusResponse {
        val rpcCall = RpcMethodRegistry.startNewJobWithTlvMethod ?: synchronized(RpcMethodRegistry::class.java) {
            val existingMethod = RpcMethodRegistry.startNewJobWithTlvMethod
            existingMethod ?: MethodDescriptor.newBuilder<RequestTlvMessage, StatusResponse>()
                .setType(MethodDescriptor.MethodType.UNARY)
                .setFullMethodName(MethodDescriptor.generateFullMethodName("FlexMessasing.FlexService", "StartNewJobWithTLV"))
                .setIdempotent(true)
                .setRequestMarshaller(ProtoLiteUtils.marshaller(RequestTlvMessage.getDefaultInstance()))
                .setResponseMarshaller(ProtoLiteUtils.marshaller(StatusResponse.getDefaultInstance()))
                .build().also { descriptor ->
                    RpcMethodRegistry.startNewJobWithTlvMethod = descriptor
                }
        }

        require(rpcCall.type == MethodDescriptor.MethodType.UNARY) {
            "Expected a unary RPC method, but got $rpcCall"
        }
        return ClientCalls.unaryRpc(
            channel,
            rpcCall,
            request,
            callOptions,
            headers,
        )
    }

    /**
     * Unary call to PollBLENotification with an EmptyResponse as the request and a PollResponse as
     * the reply. Each call is one round trip, so repeated polling means repeated calls, each
     * passing the type check again.
     */
    public suspend

    fun pollBLENotification(request: EmptyResponse, headers: Metadata = Metadata()): PollResponse {
        val rpcCall = RpcMethodRegistry.pollBleNotificationMethod ?: synchronized(RpcMethodRegistry::class.java) {
            val existingMethod = RpcMethodRegistry.pollBleNotificationMethod
            existingMethod ?: MethodDescriptor.newBuilder<EmptyResponse, PollResponse>()
                .setType(MethodDescriptor.MethodType.UNARY)
                .setFullMethodName(MethodDescriptor.generateFullMethodName("FlexMessasing.FlexService", "PollBLENotification"))
                .setIdempotent(true)
                .setRequestMarshaller(ProtoLiteUtils.marshaller(EmptyResponse.getDefaultInstance()))
                .setResponseMarshaller(ProtoLiteUtils.marshaller(PollResponse.getDefaultInstance()))
                .build().also { descriptor ->
                    RpcMethodRegistry.pollBleNotificationMethod = descriptor
                }
        }

        require(rpcCall.type == MethodDescriptor.MethodType.UNARY) {
            "Expected a unary RPC method, but got $rpcCall"
        }
        return ClientCalls.unaryRpc(
            channel,
            rpcCall,
            request,
            callOptions,
            headers,
        )
    }

    /**
     * Unary call to GetJobPictureList: a JobRecord goes out and one PictureListResponse comes
     * back, with the descriptor in getJobPictureListMethod.
     */
    public suspend

    fun getJobPictureList(request: JobRecord, headers: Metadata = Metadata()): PictureListResponse {
        val rpcCall = RpcMethodRegistry.getJobPictureListMethod ?: synchronized(RpcMethodRegistry::class.java) {
            val existingMethod = RpcMethodRegistry.getJobPictureListMethod
            existingMethod ?: MethodDescriptor.newBuilder<JobRecord, PictureListResponse>()
                .setType(MethodDescriptor.MethodType.UNARY)
                .setFullMethodName(MethodDescriptor.generateFullMethodName("FlexMessasing.FlexService", "GetJobPictureList"))
                .setIdempotent(true)
                .setRequestMarshaller(ProtoLiteUtils.marshaller(JobRecord.getDefaultInstance()))
                .setResponseMarshaller(ProtoLiteUtils.marshaller(PictureListResponse.getDefaultInstance()))
                .build().also { descriptor ->
                    RpcMethodRegistry.getJobPictureListMethod = descriptor
                }
        }

        require(rpcCall.type == MethodDescriptor.MethodType.UNARY) {
            "Expected a unary RPC method, but got $rpcCall"
        }
        return ClientCalls.unaryRpc(
            channel,
            rpcCall,
            request,
            callOptions,
            headers,
        )
    }

    /**
     * Unary call to SetFlexInfo that sends CameraSettings and returns an AckResponse, cached in
     * setFlexInfoMethod.
     */
    public suspend

    fun setFlexInfo(request: CameraSettings, headers: Metadata = Metadata()): AckResponse {
        val rpcCall = RpcMethodRegistry.setFlexInfoMethod ?: synchronized(RpcMethodRegistry::class.java) {
            val existingMethod = RpcMethodRegistry.setFlexInfoMethod
            existingMethod ?: MethodDescriptor.newBuilder<CameraSettings, AckResponse>()
                .setType(MethodDescriptor.MethodType.UNARY)
                .setFullMethodName(MethodDescriptor.generateFullMethodName("FlexMessasing.FlexService", "SetFlexInfo"))
                .setIdempotent(true)
                .setRequestMarshaller(ProtoLiteUtils.marshaller(CameraSettings.getDefaultInstance()))
                .setResponseMarshaller(ProtoLiteUtils.marshaller(AckResponse.getDefaultInstance()))
                .build().also { descriptor ->
                    RpcMethodRegistry.setFlexInfoMethod = descriptor
                }
        }

        require(rpcCall.type == MethodDescriptor.MethodType.UNARY) {
            "Expected a unary RPC method, but got $rpcCall"
        }
        return ClientCalls.unaryRpc(
            channel,
            rpcCall,
            request,
            callOptions,
            headers,
        )
    }

    /**
     * Server-streaming call to LiveView. It is not suspend: it only fetches or builds the
     * descriptor and returns a cold Flow of CameraInfoBundle. The RPC starts when the Flow is
     * collected, each collection starts a new call, and cancelling the collecting coroutine
     * cancels the call.
     */
    fun liveView(request: EmptyRequest2, headers: Metadata = Metadata()): Flow<CameraInfoBundle> {
        val rpcCall = RpcMethodRegistry.liveViewMethod ?: synchronized(RpcMethodRegistry::class.java) {
            val existingMethod = RpcMethodRegistry.liveViewMethod
            existingMethod ?: MethodDescriptor.newBuilder<EmptyRequest2, CameraInfoBundle>()
                .setType(MethodDescriptor.MethodType.SERVER_STREAMING)
                .setFullMethodName(MethodDescriptor.generateFullMethodName("FlexMessasing.FlexService", "LiveView"))
                .setIdempotent(true)
                .setRequestMarshaller(ProtoLiteUtils.marshaller(EmptyRequest2.getDefaultInstance()))
                .setResponseMarshaller(ProtoLiteUtils.marshaller(CameraInfoBundle.getDefaultInstance()))
                .build().also { descriptor ->
                    RpcMethodRegistry.liveViewMethod = descriptor
                }
        }

        // Same guard as in the unary methods, but expecting SERVER_STREAMING. It runs when
        // liveView is called, before any collection, so a mismatched descriptor fails at call time
        // rather than at collect time.
        require(rpcCall.type == MethodDescriptor.MethodType.SERVER_STREAMING) {
            "Expected a server streaming RPC method, but got $rpcCall"
        }
        // channel, callOptions and headers are captured now. Every later collection of the
        // returned Flow therefore uses this stub instance's options, even if the caller has since
        // derived another stub.
        return ClientCalls.serverStreamingRpc(channel, rpcCall, request, callOptions, headers)
    }

    /**
     * Client-streaming call to UploadFile. It suspends while the requests Flow is collected and
     * each CameraInfoBundle is sent, then waits for the single CameraResponse the server returns
     * after the request side ends. An empty Flow sends no messages but still ends the request
     * side.
     */
    public suspend

    fun uploadFile(requests: Flow<CameraInfoBundle>, headers: Metadata = Metadata()): CameraResponse {
        val rpcCall = RpcMethodRegistry.uploadFileMethod ?: synchronized(RpcMethodRegistry::class.java) {
            val existingMethod = RpcMethodRegistry.uploadFileMethod
            existingMethod ?: MethodDescriptor.newBuilder<CameraInfoBundle, CameraResponse>()
                .setType(MethodDescriptor.MethodType.CLIENT_STREAMING)
                .setFullMethodName(MethodDescriptor.generateFullMethodName("FlexMessasing.FlexService", "UploadFile"))
                .setIdempotent(true)
                .setRequestMarshaller(ProtoLiteUtils.marshaller(CameraInfoBundle.getDefaultInstance()))
                .setResponseMarshaller(ProtoLiteUtils.marshaller(CameraResponse.getDefaultInstance()))
                .build().also { descriptor ->
                    RpcMethodRegistry.uploadFileMethod = descriptor
                }
        }

        require(rpcCall.type == MethodDescriptor.MethodType.CLIENT_STREAMING) {
            "Expected a server streaming RPC method, but got $rpcCall"
        }
        // ClientCalls collects the requests Flow during this call and sends the values in the
        // order the Flow emits them; the function returns only once the response has arrived.
        return ClientCalls.clientStreamingRpc(
            channel,
            rpcCall,
            requests,
            callOptions,
            headers,
        )
    }

    /**
     * Server-streaming call to DownloadFile: one CameraInfoRequest starts it, and the replies come
     * back as a Flow of CameraInfoBundle. The cold-Flow rules of liveView apply. The same response
     * type is shared with liveView, uploadFile, captureFile and getZipLogFile.
     */
    fun downloadFile(request: CameraInfoRequest, headers: Metadata = Metadata()): Flow<CameraInfoBundle> {
        val rpcCall = RpcMethodRegistry.downloadFileMethod ?: synchronized(RpcMethodRegistry::class.java) {
            val existingMethod = RpcMethodRegistry.downloadFileMethod
            existingMethod ?: MethodDescriptor.newBuilder<CameraInfoRequest, CameraInfoBundle>()
                .setType(MethodDescriptor.MethodType.SERVER_STREAMING)
                .setFullMethodName(MethodDescriptor.generateFullMethodName("FlexMessasing.FlexService", "DownloadFile"))
                .setIdempotent(true)
                .setRequestMarshaller(ProtoLiteUtils.marshaller(CameraInfoRequest.getDefaultInstance()))
                .setResponseMarshaller(ProtoLiteUtils.marshaller(CameraInfoBundle.getDefaultInstance()))
                .build().also { descriptor ->
                    RpcMethodRegistry.downloadFileMethod = descriptor
                }
        }

        require(rpcCall.type == MethodDescriptor.MethodType.SERVER_STREAMING) {
            "Expected a server streaming RPC method, but got $rpcCall"
        }
        // Any messages the server sends are emitted in arrival order. If the stream ends with a
        // non-OK status, collection throws StatusException after the messages already emitted.
        return ClientCalls.serverStreamingRpc(channel, rpcCall, request, callOptions, headers)
    }

    public suspend
    /**
     * Unary call, with EmptyRequest in and StorageInfo out. It is cached in
     * getFlexInfoMethod, separate from setFlexInfoMethod.
     */
    fun getFlexInfo(request: EmptyRequest, headers: Metadata = Metadata()): StorageInfo {
        // Same unlocked read and locked re-read as fileOperation. StorageInfo's default instance
        // in the response marshaller below decides how the reply bytes are parsed.
        val rpcCall = RpcMethodRegistry.getFlexInfoMethod ?: synchronized(RpcMethodRegistry::class.java) {
            val existingMethod = RpcMethodRegistry.getFlexInfoMethod
            existingMethod ?: MethodDescriptor.newBuilder<EmptyRequest, StorageInfo>()
                .setType(MethodDescriptor.MethodType.UNARY)
                .setFullMethodName(MethodDescriptor.generateFullMethodName("FlexMessasing.FlexService", "GetFlexInfo"))
                .setIdempotent(true)
                .setRequestMarshaller(ProtoLiteUtils.marshaller(EmptyRequest.getDefaultInstance()))
                .setResponseMarshaller(ProtoLiteUtils.marshaller(StorageInfo.getDefaultInstance()))
                .build().also { descriptor ->
                    RpcMethodRegistry.getFlexInfoMethod = descriptor
                }
        }

        require(rpcCall.type == MethodDescriptor.MethodType.UNARY) {
            "Expected a unary RPC method, but got $rpcCall"
        }
        return ClientCalls.unaryRpc(
            channel,
            rpcCall,
            request,
            callOptions,
            headers,
        )
    }

    /**
     * Unary call to GetCameraInfo that takes an EmptyMessage4 and returns a CameraStatus3, cached
     * in getCameraInfoMethod.
     */
    public suspend

    fun getCameraInfo(request: EmptyMessage4, headers: Metadata = Metadata()): CameraStatus3 {
        val rpcCall = RpcMethodRegistry.getCameraInfoMethod ?: synchronized(RpcMethodRegistry::class.java) {
            val existingMethod = RpcMethodRegistry.getCameraInfoMethod
            existingMethod ?: MethodDescriptor.newBuilder<EmptyMessage4, CameraStatus3>()
                .setType(MethodDescriptor.MethodType.UNARY)
                .setFullMethodName(MethodDescriptor.generateFullMethodName("FlexMessasing.FlexService", "GetCameraInfo"))
                .setIdempotent(true)
                .setRequestMarshaller(ProtoLiteUtils.marshaller(EmptyMessage4.getDefaultInstance()))
                .setResponseMarshaller(ProtoLiteUtils.marshaller(CameraStatus3.getDefaultInstance()))
                .build().also { descriptor ->
                    RpcMethodRegistry.getCameraInfoMethod = descriptor
                }
        }

        require(rpcCall.type == MethodDescriptor.MethodType.UNARY) {
            "Expected a unary RPC method, but got $rpcCall"
        }
        return ClientCalls.unaryRpc(
            channel,
            rpcCall,
            request,
            callOptions,
            headers,
        )
    }

    /**
     * Not suspend, as with downloadFile: the captured file arrives as a stream of chunks once the
     * returned Flow is collected.
     */
    fun captureFile(request: ExposureSettings2, headers: Metadata = Metadata()): Flow<CameraInfoBundle> {
        // Descriptor for CaptureFile, stored in captureFileMethod. The request type is
        // ExposureSettings2, a different class from the ExposureSettings that isCameraReady sends.
        val rpcCall = RpcMethodRegistry.captureFileMethod ?: synchronized(RpcMethodRegistry::class.java) {
            val existingMethod = RpcMethodRegistry.captureFileMethod
            existingMethod ?: MethodDescriptor.newBuilder<ExposureSettings2, CameraInfoBundle>()
                .setType(MethodDescriptor.MethodType.SERVER_STREAMING)
                .setFullMethodName(MethodDescriptor.generateFullMethodName("FlexMessasing.FlexService", "CaptureFile"))
                .setIdempotent(true)
                .setRequestMarshaller(ProtoLiteUtils.marshaller(ExposureSettings2.getDefaultInstance()))
                .setResponseMarshaller(ProtoLiteUtils.marshaller(CameraInfoBundle.getDefaultInstance()))
                .build().also { descriptor ->
                    RpcMethodRegistry.captureFileMethod = descriptor
                }
        }

        // The type check runs eagerly when captureFile is called, even if the returned Flow is
        // never collected; in that case no RPC is made at all.
        require(rpcCall.type == MethodDescriptor.MethodType.SERVER_STREAMING) {
            "Expected a server streaming RPC method, but got $rpcCall"
        }
        return ClientCalls.serverStreamingRpc(channel, rpcCall, request, callOptions, headers)
    }

    /** Not suspend: the zipped log arrives as a stream of chunks once the Flow is collected. */
    fun getZipLogFile(request: EmptyMessage2, headers: Metadata = Metadata()): Flow<CameraInfoBundle> {
        // Descriptor for GetZipLogFile with an EmptyMessage2 request. Like captureFile and
        // downloadFile, it is built on the first call and then read without the lock.
        val rpcCall = RpcMethodRegistry.getZipLogFileMethod ?: synchronized(RpcMethodRegistry::class.java) {
            val existingMethod = RpcMethodRegistry.getZipLogFileMethod
            existingMethod ?: MethodDescriptor.newBuilder<EmptyMessage2, CameraInfoBundle>()
                .setType(MethodDescriptor.MethodType.SERVER_STREAMING)
                .setFullMethodName(MethodDescriptor.generateFullMethodName("FlexMessasing.FlexService", "GetZipLogFile"))
                .setIdempotent(true)
                .setRequestMarshaller(ProtoLiteUtils.marshaller(EmptyMessage2.getDefaultInstance()))
                .setResponseMarshaller(ProtoLiteUtils.marshaller(CameraInfoBundle.getDefaultInstance()))
                .build().also { descriptor ->
                    RpcMethodRegistry.getZipLogFileMethod = descriptor
                }
        }

        require(rpcCall.type == MethodDescriptor.MethodType.SERVER_STREAMING) {
            "Expected a server streaming RPC method, but got $rpcCall"
        }
        // If the server ends the stream with a non-OK status, collection of the Flow throws
        // StatusException after any chunks already emitted, so a collector can hold a partial
        // result when the exception arrives.
        return ClientCalls.serverStreamingRpc(channel, rpcCall, request, callOptions, headers)
    }

    /**
     * Unary call to CancelSync that uses the protobuf well-known type Empty for both request and
     * reply, cached in cancelSyncMethod. Empty has no fields, so the call carries no data beyond
     * headers and call options.
     */
    public suspend

    fun cancelSync(request: Empty, headers: Metadata = Metadata()): Empty {
        val rpcCall = RpcMethodRegistry.cancelSyncMethod ?: synchronized(RpcMethodRegistry::class.java) {
            val existingMethod = RpcMethodRegistry.cancelSyncMethod
            existingMethod ?: MethodDescriptor.newBuilder<Empty, Empty>()
                .setType(MethodDescriptor.MethodType.UNARY)
                .setFullMethodName(MethodDescriptor.generateFullMethodName("FlexMessasing.FlexService", "CancelSync"))
                .setIdempotent(true)
                .setRequestMarshaller(ProtoLiteUtils.marshaller(Empty.getDefaultInstance()))
                .setResponseMarshaller(ProtoLiteUtils.marshaller(Empty.getDefaultInstance()))
                .build().also { descriptor ->
                    RpcMethodRegistry.cancelSyncMethod = descriptor
                }
        }

        require(rpcCall.type == MethodDescriptor.MethodType.UNARY) {
            "Expected a unary RPC method, but got $rpcCall"
        }
        // Same unary dispatch as the other methods, written on one line. Because the Empty reply
        // has no fields, returning without an exception is the only sign that the call succeeded.
        return ClientCalls.unaryRpc(channel, rpcCall, request, callOptions, headers)
    }
}
