package app.camera;

import java.util.Objects;

public final class FileListRequest extends com.google.protobuf.GeneratedMessageLite<FileListRequest, FileListRequest.Builder> implements com.google.protobuf.MessageLiteOrBuilder {
    public static final int FILESOURCE_FIELD_NUMBER = 3;
    public static final int LISTOFFSET_FIELD_NUMBER = 1;
    public static final int LISTSIZE_FIELD_NUMBER = 2;
    private static volatile com.google.protobuf.Parser<FileListRequest> PARSER;
    private static final FileListRequest DEFAULT_INSTANCE = new FileListRequest();
    private int fileSource_;
    private int listOffset_;
    private int listSize_;

    static {
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(FileListRequest.class, DEFAULT_INSTANCE);
    }

    public static void setFileSource(FileListRequest fileListRequest, FileSourceType fileSourceType) {
        Objects.requireNonNull(fileListRequest);
        fileListRequest.fileSource_ = fileSourceType.getNumber();
    }

    public static FileListRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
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
    public final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0004\u0002\u0004\u0003\u000c", new Object[]{"listOffset_", "listSize_", "fileSource_"});
            case 3:
                return new FileListRequest();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                com.google.protobuf.Parser<FileListRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (FileListRequest.class) {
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

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<FileListRequest, Builder> implements com.google.protobuf.MessageLiteOrBuilder {
        public Builder() {
            super(FileListRequest.defaultInstance());
        }

        public Builder setListOffset(int value) {
            copyOnWrite();
            FileListRequest.setListOffset(instance, value);
            return this;
        }

        public Builder setListSize(int value) {
            copyOnWrite();
            FileListRequest.setListSize(instance, value);
            return this;
        }

        public Builder setFileSource(FileSourceType value) {
            copyOnWrite();
            FileListRequest.setFileSource(instance, value);
            return this;
        }
    }
}
