package app.camera;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

import com.google.protobuf.MessageLiteOrBuilder;

public final class StorageInfo extends GeneratedMessageLite<StorageInfo, StorageInfo.StorageInfoBuilder> implements MessageLiteOrBuilder {
    public static final int ALLOWEDMAXFILESIZE_FIELD_NUMBER = 5;
    public static final int BACKUPSOURCE_FIELD_NUMBER = 3;
    private static final StorageInfo DEFAULT_INSTANCE;
    public static final int FREESPACE_FIELD_NUMBER = 2;
    public static final int LIVEVIEWQUALITY_FIELD_NUMBER = 4;
    private static volatile Parser<StorageInfo> PARSER = null;
    public static final int TOTALSPACE_FIELD_NUMBER = 1;
    private int allowedMaxFileSize_;
    private int backupSource_;
    private int freeSpace_;
    private int liveviewQuality_;
    private int totalSpace_;

    public static final class StorageInfoBuilder extends GeneratedMessageLite.Builder<StorageInfo, StorageInfoBuilder> implements MessageLiteOrBuilder {
        private StorageInfoBuilder() {
            super(StorageInfo.getDefaultInstance());
        }
    }

    public static StorageInfo newInstance() {
        return DEFAULT_INSTANCE;
    }

    public static StorageInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public int getTotalSpace() {
        return this.totalSpace_;
    }

    public int getFreeSpace() {
        return this.freeSpace_;
    }

    public BackupSource getBackupSource() {
        BackupSource result = BackupSource.forNumber(this.backupSource_);
        return result == null ? BackupSource.UNRECOGNIZED : result;
    }

    public LiveViewQuality getLiveviewQuality() {
        LiveViewQuality result = LiveViewQuality.forNumber(this.liveviewQuality_);
        return result == null ? LiveViewQuality.UNRECOGNIZED : result;
    }

    public int getAllowedMaxFileSize() {
        return this.allowedMaxFileSize_;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0004\u0002\u0004\u0003\u000c\u0004\u000c\u0005\u0004", new Object[]{"totalSpace_", "freeSpace_", "backupSource_", "liveviewQuality_", "allowedMaxFileSize_"});
            case 3:
                return new StorageInfo();
            case 4:
                return new StorageInfoBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<StorageInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (StorageInfo.class) {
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

    static {
        StorageInfo defaultInstance = new StorageInfo();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(StorageInfo.class, defaultInstance);
    }
}
