package app.camera;

import java.util.Objects;

public final class JobRecord extends
        com.google.protobuf.GeneratedMessageLite<
                JobRecord, JobRecord.Builder>
        implements
        com.google.protobuf.MessageLiteOrBuilder {
    private JobRecord() {
        jobDate_ = "";
    }

    public static final int JOBHISTORYOFFSET_FIELD_NUMBER = 1;
    private int jobHistoryOffset_;


    public static JobRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static JobRecord defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final int JOBHISTORYSIZE_FIELD_NUMBER = 2;
    private int jobHistorySize_;


    public static final int JOBMODEID_FIELD_NUMBER = 3;
    private int jobModeID_;
    public static void setJobModeId(
            JobRecord instance, int value) {
        instance.jobModeID_ = value;
    }


    public static final int JOBDATE_FIELD_NUMBER = 4;
    private String jobDate_;
    public static void setJobDate(
            JobRecord instance,
            String value) {
        instance.jobDate_ = Objects.requireNonNull(value);
    }


    public static final int PICTURELISTOFFSET_FIELD_NUMBER = 5;
    private int pictureListOffset_;
    public static void setPictureListOffset(
            JobRecord instance, int value) {
        instance.pictureListOffset_ = value;
    }


    public static final int PICTURELISTSIZE_FIELD_NUMBER = 6;
    private int pictureListSize_;
    public static void setPictureListSize(
            JobRecord instance, int value) {
        instance.pictureListSize_ = value;
    }


    @Override
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: return new JobRecord();
            case NEW_BUILDER: return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{"jobHistoryOffset_", "jobHistorySize_", "jobModeID_", "jobDate_", "pictureListOffset_", "pictureListSize_"};
                String info = "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u0004\u0002\u0004\u0003\u0004\u0004\u0208\u0005\u0004\u0006\u0004";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
            case GET_PARSER: {
                com.google.protobuf.Parser<JobRecord> parser = PARSER;
                if (parser == null) {
                    synchronized (JobRecord.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<JobRecord>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED: return null;
        }
        throw new UnsupportedOperationException();
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    JobRecord, Builder>
            implements
            com.google.protobuf.MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public int getJobModeId() {
            return instance.jobModeID_;
        }

        public Builder setJobModeId(int value) {
            copyOnWrite();
            JobRecord.setJobModeId(instance, value);
            return this;
        }

        public String getJobDate() {
            return instance.jobDate_;
        }

        public Builder setJobDate(String value) {
            copyOnWrite();
            JobRecord.setJobDate(instance, value);
            return this;
        }

        public int getPictureListOffset() {
            return instance.pictureListOffset_;
        }

        public Builder setPictureListOffset(int value) {
            copyOnWrite();
            JobRecord.setPictureListOffset(instance, value);
            return this;
        }

        public int getPictureListSize() {
            return instance.pictureListSize_;
        }

        public Builder setPictureListSize(int value) {
            copyOnWrite();
            JobRecord.setPictureListSize(instance, value);
            return this;
        }
    }

    private static final JobRecord DEFAULT_INSTANCE;
    static {
        JobRecord defaultInstance = new JobRecord();

        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
            JobRecord.class, defaultInstance);
    }

    private static volatile com.google.protobuf.Parser<JobRecord> PARSER;

    public static JobRecord.Builder newBuilder() {
        return (JobRecord.Builder) DEFAULT_INSTANCE.createBuilder();
    }
}
