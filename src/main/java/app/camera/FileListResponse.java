package app.camera;

import java.util.List;

public final class FileListResponse extends com.google.protobuf.s_2<FileListResponse, FileListResponse.Builder> implements ja.k_2 {
    public static final int INFO_FIELD_NUMBER = 2;
    private static volatile com.google.protobuf.l0_2<FileListResponse> PARSER;
    private static final FileListResponse DEFAULT_INSTANCE = new FileListResponse();
    public static final int TOTALFILESIZE_FIELD_NUMBER = 1;
    private com.google.protobuf.u_2.d_2<FileInfo> info_ = (com.google.protobuf.u_2.d_2<FileInfo>) (com.google.protobuf.u_2.d_2) com.google.protobuf.m0_2.d;
    private int totalFileSize_;

    static {
        com.google.protobuf.s_2.v(FileListResponse.class, DEFAULT_INSTANCE);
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
    public final Object q(com.google.protobuf.s_2.f_2 method, Object firstArg, Object secondArg) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new ja.p_2(DEFAULT_INSTANCE, "", new Object[]{"totalFileSize_", "info_", FileInfo.class});
            case 3:
                return new FileListResponse();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                com.google.protobuf.l0_2<FileListResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (FileListResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new com.google.protobuf.s_2.b_2<>(DEFAULT_INSTANCE);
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

    public static final class Builder extends com.google.protobuf.s_2.a_2<FileListResponse, Builder> implements ja.k_2 {
        public Builder() {
            super(FileListResponse.defaultInstance());
        }
    }
}
