/*
 * Holds one gRPC MethodDescriptor per camera call, from camera and Flex info through file upload,
 * download, listing, capture and live view to focus, video, job start, notification polling and
 * log retrieval. The fields start null and are volatile, so a descriptor stored by one thread is
 * seen by every other without locking the read. The type parameters fix the request and response
 * classes of each call, so passing the wrong message type fails to compile.
 */
package app.camera;

import io.grpc.MethodDescriptor;

public final class RpcMethodRegistry {
    public static volatile MethodDescriptor<EmptyMessage4, CameraStatus3> getCameraInfoMethod;
    public static volatile MethodDescriptor<EmptyRequest, StorageInfo> getFlexInfoMethod;
    public static volatile MethodDescriptor<CameraSettings, AckResponse> setFlexInfoMethod;
    public static volatile MethodDescriptor<ExposureSettings, CameraPollingConfig> isCameraReadyMethod;
    public static volatile MethodDescriptor<CameraInfoBundle, CameraResponse> uploadFileMethod;
    public static volatile MethodDescriptor<CameraInfoRequest, CameraInfoBundle> downloadFileMethod;
    public static volatile MethodDescriptor<ExposureSettings2, CameraInfoBundle> captureFileMethod;
    public static volatile MethodDescriptor<EmptyRequest2, CameraInfoBundle> liveViewMethod;
    public static volatile MethodDescriptor<ResponseWrapper, EmptyMessage3> requestEmptyMethod;
    public static volatile MethodDescriptor<FileListRequest, FileListResponse> listFilesMethod;
    public static volatile MethodDescriptor<PropertyQuery, CameraOptionsResponse> getCameraOptionsMethod;
    public static volatile MethodDescriptor<PropertyList, ErrorResponse2> setCameraOptionsMethod;
    public static volatile MethodDescriptor<JobRecord, PictureListResponse> getJobPictureListMethod;
    public static volatile MethodDescriptor<PictureOperation, CameraResponse2> fileOperationMethod;
    public static volatile MethodDescriptor<CameraInfoUpdate, CameraUrl> fileCreateUrlMethod;
    public static volatile MethodDescriptor<Point2, ResponseMessage> focusCameraMethod;
    public static volatile MethodDescriptor<EmptyRequest3, PropertyResponse> startVideoMethod;
    public static volatile MethodDescriptor<EmptyMessage, CameraInfoResponse> stopVideoMethod;
    public static volatile MethodDescriptor<RequestTlvMessage, StatusResponse> startNewJobWithTlvMethod;
    public static volatile MethodDescriptor<EmptyResponse, PollResponse> pollBleNotificationMethod;
    public static volatile MethodDescriptor<EmptyMessage2, CameraInfoBundle> getZipLogFileMethod;
    /**
     * cancelSyncMethod alone uses com.google.protobuf.Empty, the standard message with no fields,
     * for both request and response.
     */
    public static volatile MethodDescriptor<com.google.protobuf.Empty, com.google.protobuf.Empty> cancelSyncMethod;
}
