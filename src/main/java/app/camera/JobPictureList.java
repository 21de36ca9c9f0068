package app.camera;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.util.List;

/** The pictures of one job and the job's date. */
public final class JobPictureList extends GeneratedMessageLite<JobPictureList, JobPictureList.JobPictureListBuilder> implements MessageLiteOrBuilder {
    public static final int JOBDATE_FIELD_NUMBER = 1;
    public static final int INFO_FIELD_NUMBER = 2;
    private static volatile Parser<JobPictureList> PARSER = null;
    private static final JobPictureList DEFAULT_INSTANCE = new JobPictureList();
    private String jobDate_ = "";
    private Internal.ProtobufList<FileInfo> info_ = emptyProtobufList();

    static {
        GeneratedMessageLite.registerDefaultInstance(JobPictureList.class, DEFAULT_INSTANCE);
    }

    public static JobPictureList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public String getJobDate() {
        return this.jobDate_;
    }

    public List<FileInfo> getInfoList() {
        return this.info_;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        Parser<JobPictureList> parser;
        // Ordinals follow GeneratedMessageLite.MethodToInvoke.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u0208\u0002\u001b", new Object[]{"jobDate_", "info_", FileInfo.class});
            case 3:
                return new JobPictureList();
            case 4:
                return new JobPictureListBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                parser = PARSER;
                if (parser == null) {
                    synchronized (JobPictureList.class) {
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

    public static final class JobPictureListBuilder extends GeneratedMessageLite.Builder<JobPictureList, JobPictureListBuilder> implements MessageLiteOrBuilder {
        private JobPictureListBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
