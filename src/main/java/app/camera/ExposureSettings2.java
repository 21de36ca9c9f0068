package app.camera;

public final class ExposureSettings2 extends com.google.protobuf.GeneratedMessageLite<
    ExposureSettings2, ExposureSettings2.ExposureSettingsBuilder> implements
    com.google.protobuf.MessageLiteOrBuilder {
  private ExposureSettings2() {
  }
  public static final int EXPOSURE_FIELD_NUMBER = 1;
  private int exposure_;

  public static ExposureSettings2 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  // Answers the runtime's requests for instances, builders, schema info and the parser.
  @Override
  public final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ExposureSettings2();
      }
      case NEW_BUILDER: {
        return new ExposureSettingsBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "exposure_",
          };
          String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0004";
          return newMessageInfo(
              DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<ExposureSettings2> parser = PARSER;
        if (parser == null) {
          synchronized (ExposureSettings2.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser =
                  new DefaultInstanceBasedParser<ExposureSettings2>(
                      DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final ExposureSettings2 DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new ExposureSettings2();
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        ExposureSettings2.class, DEFAULT_INSTANCE);
  }

  public static final class ExposureSettingsBuilder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        ExposureSettings2, ExposureSettingsBuilder> implements
      com.google.protobuf.MessageLiteOrBuilder {
    private ExposureSettingsBuilder() {
      super(DEFAULT_INSTANCE);
    }

  }
  private static volatile com.google.protobuf.Parser<ExposureSettings2>
      PARSER;
}
