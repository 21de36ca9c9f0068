package app.camera;

import java.util.Objects;

public final class FileChunk extends com.google.protobuf.s_2<FileChunk, FileChunk.Builder> implements ja.k_2 {
    public static final int CHUNK_FIELD_NUMBER = 2;
    private static volatile com.google.protobuf.l0_2<FileChunk> PARSER;
    private static final FileChunk DEFAULT_INSTANCE = new FileChunk();
    public static final int OFFSET_FIELD_NUMBER = 1;
    private com.google.protobuf.g_2 chunk_ = com.google.protobuf.g_2.b;
    private int offset_;

    static {
        com.google.protobuf.s_2.v(FileChunk.class, DEFAULT_INSTANCE);
    }

    public static FileChunk getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.o();
    }

    public static FileChunk defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setOffset(FileChunk fileChunk, int offset) {
        fileChunk.offset_ = offset;
    }

    public static void setChunk(FileChunk fileChunk, com.google.protobuf.g_2 chunk) {
        Objects.requireNonNull(fileChunk);
        Objects.requireNonNull(chunk);
        fileChunk.chunk_ = chunk;
    }

    public com.google.protobuf.g_2 getChunk() {
        return this.chunk_;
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
                return new ja.p_2(DEFAULT_INSTANCE, "", new Object[]{"offset_", "chunk_"});
            case 3:
                return new FileChunk();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                com.google.protobuf.l0_2<FileChunk> parser = PARSER;
                if (parser == null) {
                    synchronized (FileChunk.class) {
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

    public static final class Builder extends com.google.protobuf.s_2.a_2<FileChunk, Builder> implements ja.k_2 {
        public Builder() {
            super(FileChunk.defaultInstance());
        }
    }
}
