package app.camera;

import java.util.List;

public final class FileListResponse extends com.google.protobuf.GeneratedMessageLite<FileListResponse, FileListResponse.Builder> implements com.google.protobuf.MessageLiteOrBuilder {
    public static final int INFO_FIELD_NUMBER = 2;
    private static volatile com.google.protobuf.Parser<FileListResponse> PARSER;
    private static final FileListResponse DEFAULT_INSTANCE = new FileListResponse();
    public static final int TOTALFILESIZE_FIELD_NUMBER = 1;
    private com.google.protobuf.Internal.ProtobufList<FileInfo> info_ = (com.google.protobuf.Internal.ProtobufList<FileInfo>) (com.google.protobuf.Internal.ProtobufList) emptyProtobufList();
    private int totalFileSize_;

    static {
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(FileListResponse.class, DEFAULT_INSTANCE);
    }

    public static FileListResponse defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static FileListResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public int getTotalFileSize() {
        return this.totalFileSize_;
    }

    // Answers the protobuf runtime's request for the given operation.
    @Override
    public final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u0004\u0002\u001b", new Object[]{"totalFileSize_", "info_", FileInfo.class});
            case 3:
                return new FileListResponse();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                com.google.protobuf.Parser<FileListResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (FileListResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public List<FileInfo> getInfoList() {
        return this.info_;
    }

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<FileListResponse, Builder> implements com.google.protobuf.MessageLiteOrBuilder {
        public Builder() {
            super(FileListResponse.defaultInstance());
        }
    }
}
