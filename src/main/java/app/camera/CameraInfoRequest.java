package app.camera;

import java.util.Objects;

public final class CameraInfoRequest extends
    com.google.protobuf.GeneratedMessageLite<
        CameraInfoRequest, CameraInfoRequest.CameraInfoRequestBuilder> implements
    com.google.protobuf.MessageLiteOrBuilder {
  private CameraInfoRequest() {
  }
  public static final int INFO_FIELD_NUMBER = 1;
  private FileInfo info_;

  public static CameraInfoRequest.CameraInfoRequestBuilder newBuilder() {
    return (CameraInfoRequest.CameraInfoRequestBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static CameraInfoRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final CameraInfoRequest DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new CameraInfoRequest();
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        CameraInfoRequest.class, DEFAULT_INSTANCE);
  }

  public static final class CameraInfoRequestBuilder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        CameraInfoRequest, CameraInfoRequestBuilder> implements
      com.google.protobuf.MessageLiteOrBuilder {
    public CameraInfoRequestBuilder() {
      super(DEFAULT_INSTANCE);
    }

    public FileInfo getInfo() {
        return instance.info_;
    }

    public CameraInfoRequestBuilder setInfo(FileInfo value) {
      copyOnWrite();
      CameraInfoRequest.setInfo(instance, value);
      return this;
    }

  }

  private static volatile com.google.protobuf.Parser<CameraInfoRequest> PARSER;

  public static void setInfo(CameraInfoRequest instance, FileInfo value) {
    Objects.requireNonNull(value);
    instance.info_ = value;
  }

  // Answers the runtime's requests for instances, builders, schema info and the parser.
  @Override
  public final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new CameraInfoRequest();
      }
      case NEW_BUILDER: {
        return new CameraInfoRequestBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "info_",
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
        com.google.protobuf.Parser<CameraInfoRequest> parser = PARSER;
        if (parser == null) {
          synchronized (CameraInfoRequest.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser =
                  new DefaultInstanceBasedParser<CameraInfoRequest>(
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

}
