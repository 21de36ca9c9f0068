// Stand-in for the Flex device's gRPC service FlexMessasing.FlexService, which the app reaches through
// app/camera/FlexServiceCoroutineStub.kt: a gRPC server on 127.0.0.1 (free port) built on the app's own
// method descriptors (RpcMethodRegistry), reading and writing the messages in protobuf wire format. It keeps
// camera options and status and changes them as the app sets them, draws live-view frames and photos as
// JPEGs at run time (brightness from aperture, shutter speed and ISO; a ring at the last focus point; size
// from the live-view quality), and serves the folder it is given: camera/ (the camera's card: a capture or
// a video adds a file), flex/ (the Flex's storage: copy, delete, clear) and jobs/<mode id>/<job date>/
// (photos per job). Every call is logged in [calls] (GetZipLogFile sends that log zipped).
// Start: FlexStandIn.shared (also sets telvotro.flex.host/port); close() and start() again keep the port.
package standin.flex

import app.camera.*
import com.google.protobuf.ByteString
import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.Internal
import com.google.protobuf.MessageLite
import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.ClientCall
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.Server
import io.grpc.ServerServiceDefinition
import io.grpc.Status
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder
import io.grpc.stub.ServerCalls
import io.grpc.stub.StreamObserver
import kotlinx.coroutines.flow.emptyFlow
import java.awt.BasicStroke
import java.awt.Color
import java.awt.GradientPaint
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.lang.reflect.Modifier
import java.net.InetSocketAddress
import java.nio.file.Files
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

class FlexStandIn(val folder: File, var port: Int = 0) : AutoCloseable {
    /** A camera property: [name] as the app looks up its label, [type] 1 toggle, 2 slider, 3 picker; [options] are (option id, name). */
    class Property(val id: Int, val name: String, val type: Int, @Volatile var current: Int, val options: List<Pair<Int, String>>)

    val properties = listOf(
        Property(1, "aperture", 3, 3, ids(1, "f/2.8", "f/4", "f/5.6", "f/8", "f/11", "f/16")),
        Property(2, "shutterspeed", 3, 5, ids(1, "1/1000", "1/500", "1/250", "1/125", "1/60", "1/30", "1/15", "1/8", "1/4", "1/2", "1\"")),
        Property(3, "iso", 3, 2, ids(1, "100", "200", "400", "800", "1600", "3200")),
        Property(4, "aeb", 2, 1, ids(1, "off", "+/- 1/3", "+/- 2/3", "+/- 1")),
        Property(5, "uilock", 1, 1, ids(1, "On", "Off")),
        Property(7, "imageformat", 3, 1, ids(1, "JPEG Fine", "JPEG Normal") + ids(9, "RAW+JPEG Fine") + ids(33, "RAW")))
    @Volatile var status = CameraStatus.READY
    @Volatile var minimumInterval = 0L
    @Volatile var battery = "100"
    @Volatile var backupSource = BackupSource.BackupNone
    @Volatile var liveviewQuality = LiveViewQuality.MediaQuality_High
    @Volatile var allowedMaxFileSize = 4096
    @Volatile var focus: Pair<Int, Int>? = null
    @Volatile var recordingSince = 0L
    /** Time between live-view frames (ms), as a camera's preview rate. */
    @Volatile var frameInterval = 100L
    val calls = CopyOnWriteArrayList<String>()
    val camera = File(folder, "camera").apply { mkdirs() }
    val flex = File(folder, "flex").apply { mkdirs() }
    private var frames = 0
    private var server: Server? = null

    fun start() = apply {
        val service = ServerServiceDefinition.builder("FlexMessasing.FlexService")
        // A method in the app's registry that has no entry in handlers is not added to the
        // service, so its calls end with grpc-java's UNIMPLEMENTED status.
        descriptors().forEach { d -> handlers[d.bareMethodName]?.let { h -> service.addMethod(d, call(d.bareMethodName!!, h)) } }
        server = NettyServerBuilder.forAddress(InetSocketAddress("127.0.0.1", port)).addService(service.build()).build().start()
        port = server!!.port
    }
    override fun close() { server?.shutdownNow()?.awaitTermination() }

    /** A received message's fields by number (varints as Long, length-delimited as ByteString). */
    class Fields(val bytes: ByteString) {
        private val map = HashMap<Int, MutableList<Any>>()
        init {
            val input = CodedInputStream.newInstance(bytes.newInput())
            while (true) {
                val tag = input.readTag().takeIf { it != 0 } ?: break
                map.getOrPut(tag ushr 3) { mutableListOf() }.add(when (tag and 7) {
                    0 -> input.readInt64(); 1 -> input.readFixed64(); 5 -> input.readFixed32().toLong()
                    else -> input.readBytes() })
            }
        }
        fun int(n: Int) = (map[n]?.last() as Long?)?.toInt() ?: 0
        fun str(n: Int) = (map[n]?.last() as ByteString?)?.toStringUtf8() ?: ""
        fun raw(n: Int) = map[n]?.last() as ByteString? ?: ByteString.EMPTY
        fun msg(n: Int) = Fields(raw(n))
        fun msgs(n: Int) = map[n].orEmpty().map { Fields(it as ByteString) }
        override fun toString() = map.toString()
    }

    /** A message of [proto]'s type from (field number, value) pairs; lists repeat the field, null leaves it out. */
    private fun <T : MessageLite> make(proto: T, vararg fields: Pair<Int, Any?>): T {
        val bytes = ByteString.newOutput()
        val out = CodedOutputStream.newInstance(bytes)
        fun put(n: Int, v: Any?): Unit = when (v) {
            null -> Unit
            is Int -> out.writeInt32(n, v); is Long -> out.writeInt64(n, v); is Boolean -> out.writeBool(n, v)
            is String -> out.writeString(n, v); is ByteString -> out.writeBytes(n, v); is Fields -> out.writeBytes(n, v.bytes)
            is MessageLite -> out.writeMessage(n, v); is Internal.EnumLite -> out.writeEnum(n, v.number)
            is Iterable<*> -> v.forEach { put(n, it) }
            else -> error("field $n: $v")
        }
        fields.forEach { put(it.first, it.second) }
        out.flush()
        @Suppress("UNCHECKED_CAST") return proto.parserForType.parseFrom(bytes.toByteString()) as T
    }
    private val ok get() = make(ResultStatus.getDefaultInstance(), 1 to CameraStatus2.Ok)

    /** Field numbers below are those of the app's message classes (e.g. FileInfo.NAME_FIELD_NUMBER = 1). */
    private val handlers: Map<String, (List<Fields>) -> List<MessageLite>> = mapOf(
        "GetCameraOptions" to { q -> listOf(make(CameraOptionsResponse.getDefaultInstance(),
            1 to properties.filter { q[0].int(1) == 0 || it.id == q[0].int(1) }.map { p ->
                make(PropertyDescriptor.getDefaultInstance(), 1 to p.id, 2 to p.name, 3 to p.type, 4 to p.current,
                    5 to p.options.map { make(CameraOption.getDefaultInstance(), 1 to it.first, 2 to it.second) })
            })) },
        "SetCameraOptions" to { q ->
            q[0].msgs(1).forEach { o ->
                val p = properties.firstOrNull { it.id == o.int(1) } ?: error("no property ${o.int(1)}")
                p.current = p.options.firstOrNull { it.first == o.int(3) }?.first ?: error("no option ${o.int(3)} of ${p.name}")
            }
            listOf(make(ErrorResponse2.getDefaultInstance(), 1 to ok))
        },
        "GetCameraInfo" to { _ -> listOf(make(CameraStatus3.getDefaultInstance(), 1 to true, 2 to battery, 3 to "Stand-in",
            4 to "Stand-in camera", 5 to "Stand-in lens", 6 to mb(camera.totalSpace), 7 to mb(camera.usableSpace),
            8 to files(camera).size.toString(), 9 to (camera.usableSpace / (8 shl 20)).toString(), 10 to folder.name, 11 to 1,
            12 to listOf(CameraFunction.CF_MiteVel, CameraFunction.CF_LiveView, CameraFunction.CF_LongExposureOverUSB, CameraFunction.CF_Video,
                CameraFunction.CF_TouchFocusAvaiable, CameraFunction.CF_CameraGalleryAvaiable))) },
        "IsCameraReady" to { _ -> listOf(make(CameraPollingConfig.getDefaultInstance(), 1 to status, 2 to minimumInterval)) },
        "CancelSync" to { _ -> status = CameraStatus.READY; listOf(com.google.protobuf.Empty.getDefaultInstance()) },
        "GetFlexInfo" to { _ -> listOf(make(StorageInfo.getDefaultInstance(), 1 to mb(flex.totalSpace), 2 to mb(flex.usableSpace),
            3 to backupSource, 4 to liveviewQuality, 5 to allowedMaxFileSize)) },
        "SetFlexInfo" to { q ->
            backupSource = BackupSource.forNumber(q[0].int(1)); liveviewQuality = LiveViewQuality.forNumber(q[0].int(2))
            listOf(make(AckResponse.getDefaultInstance(), 1 to ok))
        },
        "FocusCamera" to { q -> focus = q[0].int(1) to q[0].int(2); listOf(make(ResponseMessage.getDefaultInstance(), 1 to ok)) },
        "LiveView" to { _ ->
            Thread.sleep(frameInterval)
            val size = 640 shr liveviewQuality.number
            chunks(null, jpeg(size, size * 3 / 4))
        },
        "ReleaseCamera" to { _ -> listOf(EmptyMessage3.getDefaultInstance()) },
        "CaptureFile" to { _ ->
            val file = next(camera, "IMG_%04d.JPG").apply { writeBytes(jpeg(1280, 960)) }
            chunks(info(file), file.readBytes())
        },
        "StartVideo" to { _ -> recordingSince = System.currentTimeMillis(); listOf(make(PropertyResponse.getDefaultInstance(), 1 to ok)) },
        "StopVideo" to { _ ->
            check(recordingSince != 0L) { "not recording" }
            // Motion JPEG: one frame per second recorded (at least one).
            val seconds = ((System.currentTimeMillis() - recordingSince) / 1000).coerceAtLeast(1)
            recordingSince = 0L
            val file = next(camera, "VID_%04d.MJPG").apply { writeBytes(ByteArrayOutputStream().also { o -> repeat(seconds.toInt()) { o.write(jpeg(640, 480)) } }.toByteArray()) }
            listOf(make(CameraInfoResponse.getDefaultInstance(), 1 to info(file), 2 to ok))
        },
        "QueryFileSystem" to { q ->
            val list = files(if (q[0].int(3) == FileSourceType.FileSourceCamera.number) camera else flex)
            val size = q[0].int(2).takeIf { it > 0 } ?: list.size
            listOf(make(FileListResponse.getDefaultInstance(), 1 to list.size, 2 to list.drop(q[0].int(1)).take(size).map { info(it) }))
        },
        "DownloadFile" to { q ->
            val file = File(folder, q[0].msg(1).str(2) + "/" + q[0].msg(1).str(1))
            val preview = q[0].msg(1).int(3).let { it == VideoType.ImagePreview.number || it == VideoType.VideoPreview.number }
            chunks(q[0].msg(1), (if (preview) ImageIO.read(file)?.let { thumbnail(it) } else null) ?: file.readBytes())
        },
        "FileOperation" to { q ->
            val names = q[0].msgs(1).map { it.str(1) }
            when (q[0].int(2)) {
                FileOperationType.FilesDeleteFromFlex.number -> names.forEach { File(flex, it).delete() }
                FileOperationType.FilesDeleteFromCamera.number -> names.forEach { File(camera, it).delete() }
                FileOperationType.FilesCopyFromCameraToFlex.number -> names.forEach { File(camera, it).copyTo(File(flex, it), true) }
                FileOperationType.FilesClearAll.number -> { files(flex).forEach { it.delete() }; File(folder, "jobs").deleteRecursively() }
                else -> error("operation ${q[0].int(2)}")
            }
            listOf(make(CameraResponse2.getDefaultInstance(), 1 to ok))
        },
        "FileCreateURL" to { q -> listOf(make(CameraUrl.getDefaultInstance(),
            1 to File(folder, q[0].msg(1).str(2).ifEmpty { "flex" } + "/" + q[0].msg(1).str(1)).toURI().toString())) },
        "UploadFile" to { q ->
            File(folder, "update").mkdirs()
            File(folder, "update/" + q.first().msg(1).str(1)).writeBytes(q.fold(ByteString.EMPTY) { all, b -> all.concat(b.msg(2).raw(2)) }.toByteArray())
            listOf(make(CameraResponse.getDefaultInstance(), 1 to ok))
        },
        "GetJobPictureList" to { q ->
            val r = q[0]
            val jobs = (File(folder, "jobs/" + r.int(3)).listFiles()?.filter { it.isDirectory && (r.str(4).isEmpty() || it.name == r.str(4)) } ?: listOf())
                .sortedByDescending { it.name }.drop(r.int(1)).take(r.int(2).takeIf { it > 0 } ?: Int.MAX_VALUE)
            listOf(make(PictureListResponse.getDefaultInstance(), 1 to jobs.map { job ->
                make(JobPictureList.getDefaultInstance(), 1 to job.name,
                    2 to files(job).drop(r.int(5)).take(r.int(6).takeIf { it > 0 } ?: Int.MAX_VALUE).map { info(it, r.int(3), job.name) })
            }))
        },
        "GetZipLogFile" to { _ ->
            val zip = ByteArrayOutputStream()
            ZipOutputStream(zip).use { it.putNextEntry(ZipEntry("flex.log")); it.write(calls.joinToString("\n").toByteArray()) }
            chunks(null, zip.toByteArray())
        },
    )

    /** One handler for every method kind: it takes all requests until the client half-closes, then answers. */
    private fun call(name: String, handler: (List<Fields>) -> List<MessageLite>) =
        ServerCalls.asyncBidiStreamingCall<MessageLite, MessageLite> { out ->
            val requests = mutableListOf<Fields>()
            object : StreamObserver<MessageLite> {
                override fun onNext(value: MessageLite) { requests.add(Fields(value.toByteString())) }
                override fun onError(t: Throwable) {}
                override fun onCompleted() {
                    calls.add("$name $requests")
                    val replies = try { handler(requests) } catch (e: Exception) {
                        return out.onError(Status.INVALID_ARGUMENT.withDescription(e.toString()).asException())
                    }
                    replies.forEach { out.onNext(it) }
                    out.onCompleted()
                }
            }
        }

    /** The app's descriptors: each stub method stores its own in RpcMethodRegistry on first use, before any call starts. */
    @Suppress("UNCHECKED_CAST")
    private fun descriptors(): List<MethodDescriptor<MessageLite, MessageLite>> {
        val stub = FlexServiceCoroutineStub(object : Channel() {
            override fun authority() = "none"
            override fun <Q, R> newCall(method: MethodDescriptor<Q, R>, options: CallOptions): ClientCall<Q, R> = error("no calls")
        })
        FlexServiceCoroutineStub::class.java.declaredMethods.filter {
            !Modifier.isStatic(it.modifiers) && it.parameterTypes.getOrNull(1) == Metadata::class.java
        }.forEach { m ->
            val request = if (m.parameterTypes[0] == kotlinx.coroutines.flow.Flow::class.java) emptyFlow<Any>()
                else m.parameterTypes[0].getMethod("getDefaultInstance").invoke(null)
            val rest = if (m.parameterCount == 3) arrayOf<Any>(Continuation<Any?>(EmptyCoroutineContext) {}) else arrayOf()
            runCatching { m.invoke(stub, request, Metadata(), *rest) }
        }
        return RpcMethodRegistry::class.java.fields.mapNotNull { it.get(null) as MethodDescriptor<MessageLite, MessageLite>? }
    }

    /** [data] in chunks of 16 KiB (at least one), the first carrying [info]. */
    private fun chunks(info: Any?, data: ByteArray) = (0..maxOf(0, data.size - 1) step 16384).map { off ->
        make(CameraInfoBundle.getDefaultInstance(), 1 to (if (off == 0) info else null),
            2 to make(FileChunk.getDefaultInstance(), 1 to off, 2 to ByteString.copyFrom(data, off, minOf(16384, data.size - off))))
    }

    private fun files(dir: File) = dir.listFiles()?.filter { it.isFile }?.sortedByDescending { it.name } ?: listOf()
    private fun next(dir: File, pattern: String) = generateSequence(files(dir).size + 1) { it + 1 }.map { File(dir, pattern.format(it)) }.first { !it.exists() }
    private fun mb(bytes: Long) = (bytes shr 20).toInt()

    /** What the device says of [file]: folder relative to [folder]; the source says where copies are. */
    private fun info(file: File, modeId: Int = 0, jobDate: String? = null) = make(FileInfo.defaultInstance(),
        1 to file.name, 2 to file.parentFile.relativeTo(folder).path,
        3 to if (file.name.endsWith(".JPG", true)) VideoType.ImageNormal else VideoType.VideoNormal,
        5 to file.length().toInt(), 6 to modeId, 7 to jobDate,
        8 to when {
            file.parentFile != camera -> FileSourceType.FileSourceFlex
            File(flex, file.name).exists() -> FileSourceType.FileSourceFlexCamera
            else -> FileSourceType.FileSourceCamera
        })

    /** A [w]x[h] JPEG: a gradient whose brightness follows aperture, shutter speed and ISO, a mark moving with the frame number, a ring at the focus point. */
    fun jpeg(w: Int, h: Int): ByteArray {
        fun index(id: Int) = properties.first { it.id == id }.let { p -> p.options.indexOfFirst { it.first == p.current } }
        val level = ((6 + index(2) + index(3) - index(1)) * 12).coerceIn(0, 255)
        val image = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        with(image.createGraphics()) {
            paint = GradientPaint(0f, 0f, Color(level, level, level), w.toFloat(), h.toFloat(), Color(level / 3, level / 3, level / 2))
            fillRect(0, 0, w, h)
            color = Color.WHITE
            fillRect(++frames * 16 % w, h - 8, 16, 8)
            focus?.let { (x, y) -> stroke = BasicStroke(3f); drawOval(x - 20, h - y - 20, 40, 40) }
            dispose()
        }
        return ByteArrayOutputStream().also { ImageIO.write(image, "jpg", it) }.toByteArray()
    }

    private fun thumbnail(image: BufferedImage) = BufferedImage(160, 160 * image.height / image.width, BufferedImage.TYPE_INT_RGB).let { t ->
        t.createGraphics().apply { drawImage(image, 0, 0, t.width, t.height, null); dispose() }
        ByteArrayOutputStream().also { ImageIO.write(t, "jpg", it) }.toByteArray()
    }

    companion object {
        private fun ids(first: Int, vararg names: String) = names.mapIndexed { i, n -> first + i to n }

        /**
         * One stand-in per Robolectric sandbox on a temporary folder, on the port of telvotro.flex.port (a free one when
         * another sandbox's stand-in holds it), its address put in telvotro.flex.host/port: BuildConfig reads them once.
         */
        val shared: FlexStandIn by lazy {
            FlexStandIn(Files.createTempDirectory("flex").toFile(), System.getProperty("telvotro.flex.port")?.toInt() ?: 0)
                .let { f -> runCatching { f.start() }.getOrElse { f.port = 0; f.start() } }.also {
                System.setProperty("telvotro.flex.host", "127.0.0.1"); System.setProperty("telvotro.flex.port", it.port.toString())
                // BuildConfig read its address before (in an earlier test): the stand-in moves there
                val read = com.telvotro.mobile.BuildConfig.FLEX_PORT
                if (read != it.port) { it.close(); it.port = read; runCatching { it.start() }.getOrElse { _ -> it.port = 0; it.start() } }
            }
        }

        /** For a run by hand: folder and port as arguments (default: a temporary folder, a free port). */
        @JvmStatic fun main(args: Array<String>) {
            val flex = FlexStandIn(File(args.getOrNull(0) ?: Files.createTempDirectory("flex").toString()), args.getOrNull(1)?.toInt() ?: 0).start()
            println("127.0.0.1:${flex.port} ${flex.folder}")
            flex.server!!.awaitTermination()
        }
    }
}
