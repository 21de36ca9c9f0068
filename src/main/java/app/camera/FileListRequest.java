package app.camera;

import java.util.Objects;

public final class FileListRequest extends com.google.protobuf.s_2<FileListRequest, FileListRequest.Builder> implements ja.k_2 {
    public static final int FILESOURCE_FIELD_NUMBER = 3;
    public static final int LISTOFFSET_FIELD_NUMBER = 1;
    public static final int LISTSIZE_FIELD_NUMBER = 2;
    private static volatile com.google.protobuf.l0_2<FileListRequest> PARSER;
    private static final FileListRequest DEFAULT_INSTANCE = new FileListRequest();
    private int fileSource_;
    private int listOffset_;
    private int listSize_;

    static {
        com.google.protobuf.s_2.v(FileListRequest.class, DEFAULT_INSTANCE);
    }

    public static void setFileSource(FileListRequest fileListRequest, FileSourceType fileSourceType) {
        Objects.requireNonNull(fileListRequest);
        fileListRequest.fileSource_ = fileSourceType.e();
    }

    public static FileListRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.o();
    }

    public static FileListRequest defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setListOffset(FileListRequest fileListRequest, int listOffset) {
        fileListRequest.listOffset_ = listOffset;
    }

    public static void setListSize(FileListRequest fileListRequest, int listSize) {
        fileListRequest.listSize_ = listSize;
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
                return new ja.p_2(DEFAULT_INSTANCE, "", new Object[]{"listOffset_", "listSize_", "fileSource_"});
            case 3:
                return new FileListRequest();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                com.google.protobuf.l0_2<FileListRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (FileListRequest.class) {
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

    public static final class Builder extends com.google.protobuf.s_2.a_2<FileListRequest, Builder> implements ja.k_2 {
        public Builder() {
            super(FileListRequest.defaultInstance());
        }
    }
}
