package app.camera;

import java.util.Objects;

public final class FileInfo extends com.google.protobuf.GeneratedMessageLite<FileInfo, FileInfo.Builder> implements com.google.protobuf.MessageLiteOrBuilder {
    public static final int CHECKSUM_FIELD_NUMBER = 4;
    public static final int FILESOURCE_FIELD_NUMBER = 8;
    public static final int FOLDER_FIELD_NUMBER = 2;
    public static final int JOBDATE_FIELD_NUMBER = 7;
    public static final int JOBMODEID_FIELD_NUMBER = 6;
    public static final int NAME_FIELD_NUMBER = 1;
    private static volatile com.google.protobuf.Parser<FileInfo> PARSER;
    public static final int SIZE_FIELD_NUMBER = 5;
    public static final int TYPE_FIELD_NUMBER = 3;
    public static final int URL_FIELD_NUMBER = 9;
    private static final FileInfo DEFAULT_INSTANCE = new FileInfo();
    private String name_ = "";
    private String folder_ = "";
    private String checkSum_ = "";
    private int size_;
    private int jobModeID_;
    private String jobDate_ = "";
    private int fileSource_;
    private int type_;
    private String url_ = "";

    static {
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(FileInfo.class, DEFAULT_INSTANCE);
    }

    public static void setType(FileInfo fileInfo, VideoType videoType) {
        Objects.requireNonNull(fileInfo);
        fileInfo.type_ = videoType.getNumber();
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static FileInfo defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setName(FileInfo fileInfo, String name) {
        Objects.requireNonNull(fileInfo);
        Objects.requireNonNull(name);
        fileInfo.name_ = name;
    }

    public static void setSize(FileInfo fileInfo, int size) {
        fileInfo.size_ = size;
    }

    public FileSourceType getFileSource() {
        FileSourceType fileSource = FileSourceType.forNumber(this.fileSource_);
        return fileSource == null ? FileSourceType.UNRECOGNIZED : fileSource;
    }

    public String getName() {
        return this.name_;
    }

    public int getSize() {
        return this.size_;
    }

    public VideoType getType() {
        VideoType videoType = VideoType.forNumber(this.type_);
        return videoType == null ? VideoType.UNRECOGNIZED : videoType;
    }

    public String getUrl() {
        return this.url_;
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0009\u0000\u0000\u0001\u0009\u0009\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u000c\u0004\u0208\u0005\u0004\u0006\u0004\u0007\u0208\u0008\u000c\u0009\u0208", new Object[]{"name_", "folder_", "type_", "checkSum_", "size_", "jobModeID_", "jobDate_", "fileSource_", "url_"});
            case 3:
                return new FileInfo();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                com.google.protobuf.Parser<FileInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (FileInfo.class) {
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

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<FileInfo, Builder> implements com.google.protobuf.MessageLiteOrBuilder {
        public Builder() {
            super(FileInfo.defaultInstance());
        }

        public VideoType getType() {
            return instance.getType();
        }

        public Builder setType(VideoType value) {
            copyOnWrite();
            FileInfo.setType(instance, value);
            return this;
        }

        public int getSize() {
            return instance.getSize();
        }

        public Builder setSize(int value) {
            copyOnWrite();
            FileInfo.setSize(instance, value);
            return this;
        }

        public String getName() {
            return instance.getName();
        }

        public Builder setName(String value) {
            copyOnWrite();
            FileInfo.setName(instance, value);
            return this;
        }
    }
}
