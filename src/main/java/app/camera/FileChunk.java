package app.camera;

import java.util.Objects;

public final class FileChunk extends com.google.protobuf.GeneratedMessageLite<FileChunk, FileChunk.Builder> implements com.google.protobuf.MessageLiteOrBuilder {
    public static final int CHUNK_FIELD_NUMBER = 2;
    private static volatile com.google.protobuf.Parser<FileChunk> PARSER;
    private static final FileChunk DEFAULT_INSTANCE = new FileChunk();
    public static final int OFFSET_FIELD_NUMBER = 1;
    private com.google.protobuf.ByteString chunk_ = com.google.protobuf.ByteString.EMPTY;
    private int offset_;

    static {
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(FileChunk.class, DEFAULT_INSTANCE);
    }

    public static FileChunk getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static FileChunk defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setOffset(FileChunk fileChunk, int offset) {
        fileChunk.offset_ = offset;
    }

    public static void setChunk(FileChunk fileChunk, com.google.protobuf.ByteString chunk) {
        Objects.requireNonNull(fileChunk);
        Objects.requireNonNull(chunk);
        fileChunk.chunk_ = chunk;
    }

    public com.google.protobuf.ByteString getChunk() {
        return this.chunk_;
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0004\u0002\n", new Object[]{"offset_", "chunk_"});
            case 3:
                return new FileChunk();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                com.google.protobuf.Parser<FileChunk> parser = PARSER;
                if (parser == null) {
                    synchronized (FileChunk.class) {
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

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<FileChunk, Builder> implements com.google.protobuf.MessageLiteOrBuilder {
        public Builder() {
            super(FileChunk.defaultInstance());
        }

        public int getOffset() {
            return instance.offset_;
        }

        public Builder setOffset(int value) {
            copyOnWrite();
            FileChunk.setOffset(instance, value);
            return this;
        }

        public com.google.protobuf.ByteString getChunk() {
            return instance.getChunk();
        }

        public Builder setChunk(com.google.protobuf.ByteString value) {
            copyOnWrite();
            FileChunk.setChunk(instance, value);
            return this;
        }
    }
}
