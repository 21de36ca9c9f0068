package app.camera;

public final class CameraUrl extends
    com.google.protobuf.GeneratedMessageLite<
        CameraUrl, CameraUrl.CameraUrlBuilder> implements
    com.google.protobuf.MessageLiteOrBuilder {
  private CameraUrl() {
  }
  public static final int URL_FIELD_NUMBER = 1;
  private String url_ = "";

  public String getUrl() {
    return url_;
  }
  

  public static CameraUrl getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  // Answers the runtime's requests for instances, builders, schema info and the parser.
  @Override
  public final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new CameraUrl();
      }
      case NEW_BUILDER: {
        return new CameraUrlBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "url_",
          };
          String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208";
          return newMessageInfo(
              DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<CameraUrl> parser = PARSER;
        if (parser == null) {
          synchronized (CameraUrl.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser =
                  new DefaultInstanceBasedParser<CameraUrl>(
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


  private static final CameraUrl DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new CameraUrl();
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        CameraUrl.class, DEFAULT_INSTANCE);
  }

  public static final class CameraUrlBuilder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        CameraUrl, CameraUrlBuilder> implements
      com.google.protobuf.MessageLiteOrBuilder {
    private CameraUrlBuilder() {
      super(DEFAULT_INSTANCE);
    }

  }
  private static volatile com.google.protobuf.Parser<CameraUrl>
      PARSER;
}
