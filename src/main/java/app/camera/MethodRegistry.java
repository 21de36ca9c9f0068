package app.camera;

public final class MethodRegistry {
    public static volatile hi.p0_2<EmptyMessage4, CameraStatus3> rpcMethodA;
    public static volatile hi.p0_2<EmptyRequest, StorageInfo> rpcMethodB;
    public static volatile hi.p0_2<CameraSettings, AckResponse> rpcMethodC;
    public static volatile hi.p0_2<ExposureSettings, CameraPollingConfig> rpcMethodD;
    public static volatile hi.p0_2<CameraInfoBundle, CameraResponse> rpcMethodE;
    public static volatile hi.p0_2<CameraInfoRequest, CameraInfoBundle> rpcMethodF;
    public static volatile hi.p0_2<ExposureSettings2, CameraInfoBundle> rpcMethodG;
    public static volatile hi.p0_2<EmptyRequest2, CameraInfoBundle> rpcMethodH;
    public static volatile hi.p0_2<ResponseWrapper, EmptyMessage3> requestEmptyMethod;
    public static volatile hi.p0_2<FileListRequest, FileListResponse> listFilesMethod;
    public static volatile hi.p0_2<PropertyQuery, CameraOptionsResponse> rpcMethodK;
    public static volatile hi.p0_2<PropertyList, ErrorResponse2> rpcMethodL;
    public static volatile hi.p0_2<JobRecord, JobRecordReply> rpcMethodM;
    public static volatile hi.p0_2<PictureOperation, CameraResponse2> rpcMethodN;
    public static volatile hi.p0_2<CameraInfoUpdate, CameraUrl> rpcMethodO;
    public static volatile hi.p0_2<Point2, ResponseMessage> rpcMethodP;
    public static volatile hi.p0_2<EmptyRequest3, EmptyRequest3Reply> rpcMethodQ;
    public static volatile hi.p0_2<EmptyMessage, CameraInfoResponse> rpcMethodR;
    public static volatile hi.p0_2<RequestTlvMessage, StatusResponse> rpcMethodS;
    public static volatile hi.p0_2<EmptyResponse, EmptyResponseReply> rpcMethodT;
    public static volatile hi.p0_2<EmptyMessage2, CameraInfoBundle> rpcMethodU;
}
