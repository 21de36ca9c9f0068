package app.camera;

public final class CameraResponse2 extends
    com.google.protobuf.GeneratedMessageLite<
        CameraResponse2, CameraResponse2.CameraResponseBuilder> implements
    com.google.protobuf.MessageLiteOrBuilder {
  private CameraResponse2() {
  }
  public static final int RESPONSE_FIELD_NUMBER = 1;
  private ResultStatus response_;

  public static CameraResponse2 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  // Answers the runtime's requests for instances, builders, schema info and the parser.
  @Override
  public final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new CameraResponse2();
      }
      case NEW_BUILDER: {
        return new CameraResponseBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "response_",
          };
          String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0009";
          return newMessageInfo(
              DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<CameraResponse2> parser = PARSER;
        if (parser == null) {
          synchronized (CameraResponse2.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser =
                  new DefaultInstanceBasedParser<CameraResponse2>(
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


  private static final CameraResponse2 DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new CameraResponse2();
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        CameraResponse2.class, DEFAULT_INSTANCE);
  }

  public static final class CameraResponseBuilder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        CameraResponse2, CameraResponseBuilder> implements
      com.google.protobuf.MessageLiteOrBuilder {
    private CameraResponseBuilder() {
      super(DEFAULT_INSTANCE);
    }

  }

  private static volatile com.google.protobuf.Parser<CameraResponse2>
      PARSER;
}
