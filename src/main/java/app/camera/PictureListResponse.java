package app.camera;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.util.List;

/** Reply of GetJobPictureList: one entry per job. */
public final class PictureListResponse extends GeneratedMessageLite<PictureListResponse, PictureListResponse.PictureListResponseBuilder> implements MessageLiteOrBuilder {
    public static final int PICTURELIST_FIELD_NUMBER = 1;
    private static volatile Parser<PictureListResponse> PARSER = null;
    private static final PictureListResponse DEFAULT_INSTANCE = new PictureListResponse();
    private Internal.ProtobufList<JobPictureList> pictureList_ = emptyProtobufList();

    static {
        GeneratedMessageLite.registerDefaultInstance(PictureListResponse.class, DEFAULT_INSTANCE);
    }

    public static PictureListResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public List<JobPictureList> getPictureListList() {
        return this.pictureList_;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        Parser<PictureListResponse> parser;
        // Ordinals follow GeneratedMessageLite.MethodToInvoke.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", new Object[]{"pictureList_", JobPictureList.class});
            case 3:
                return new PictureListResponse();
            case 4:
                return new PictureListResponseBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                parser = PARSER;
                if (parser == null) {
                    synchronized (PictureListResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class PictureListResponseBuilder extends GeneratedMessageLite.Builder<PictureListResponse, PictureListResponseBuilder> implements MessageLiteOrBuilder {
        private PictureListResponseBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
