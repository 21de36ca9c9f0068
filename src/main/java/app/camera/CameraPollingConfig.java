package app.camera;

public final class CameraPollingConfig extends
    com.google.protobuf.GeneratedMessageLite<
        CameraPollingConfig, CameraPollingConfig.CameraPollingConfigBuilder> implements
    com.google.protobuf.MessageLiteOrBuilder {
  private CameraPollingConfig() {
  }
  public static final int CAMERASTATUS_FIELD_NUMBER = 1;
private int cameraStatus_;
  
  public static final int MINIMUMINTERVAL_FIELD_NUMBER = 2;
  private long minimumInterval_;

  public long getMinimumInterval() {
    return minimumInterval_;
  }

  public static CameraPollingConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  // Answers the runtime's requests for instances, builders, schema info and the parser.
  @Override
  public final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new CameraPollingConfig();
      }
      case NEW_BUILDER: {
        return new CameraPollingConfigBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "cameraStatus_",
            "minimumInterval_",
          };
          String info =
              "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u000c\u0002\u0002";
          return newMessageInfo(
              DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<CameraPollingConfig> parser = PARSER;
        if (parser == null) {
          synchronized (CameraPollingConfig.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser =
                  new DefaultInstanceBasedParser<CameraPollingConfig>(
                      DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return Byte.valueOf((byte) 1);
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }

  
  public app.camera.CameraStatus getCameraStatus() {
    app.camera.CameraStatus result = app.camera.CameraStatus.forNumber(cameraStatus_);
    return result == null ? app.camera.CameraStatus.UNRECOGNIZED : result;
  }

  private static final CameraPollingConfig DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new CameraPollingConfig();
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        CameraPollingConfig.class, DEFAULT_INSTANCE);
  }

  public static final class CameraPollingConfigBuilder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        CameraPollingConfig, CameraPollingConfigBuilder> implements
      com.google.protobuf.MessageLiteOrBuilder {
    private CameraPollingConfigBuilder() {
      super(DEFAULT_INSTANCE);
    }

  }

  private static volatile com.google.protobuf.Parser<CameraPollingConfig>
      PARSER;
}
