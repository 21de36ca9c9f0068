package app.camera;

import java.util.Objects;

public final class CameraInfoUpdate extends
    com.google.protobuf.GeneratedMessageLite<
        CameraInfoUpdate, CameraInfoUpdate.CameraInfoUpdateBuilder> implements
    com.google.protobuf.MessageLiteOrBuilder {
  private CameraInfoUpdate() {
  }
  public static final int INFO_FIELD_NUMBER = 1;
  private FileInfo info_;

  public static CameraInfoUpdate.CameraInfoUpdateBuilder newBuilder() {
    return (CameraInfoUpdate.CameraInfoUpdateBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static CameraInfoUpdate getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final CameraInfoUpdate DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new CameraInfoUpdate();
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        CameraInfoUpdate.class, DEFAULT_INSTANCE);
  }

  public static final class CameraInfoUpdateBuilder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        CameraInfoUpdate, CameraInfoUpdateBuilder> implements
      com.google.protobuf.MessageLiteOrBuilder {
    public CameraInfoUpdateBuilder() {
      super(DEFAULT_INSTANCE);
    }

    public CameraInfoUpdateBuilder setInfo(FileInfo value) {
      copyOnWrite();
      CameraInfoUpdate.setInfo(instance, value);
      return this;
    }
  }

  private static volatile com.google.protobuf.Parser<CameraInfoUpdate> PARSER;

  public static void setInfo(CameraInfoUpdate instance, FileInfo value) {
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
        return new CameraInfoUpdate();
      }
      case NEW_BUILDER: {
        return new CameraInfoUpdateBuilder();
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
        com.google.protobuf.Parser<CameraInfoUpdate> parser = PARSER;
        if (parser == null) {
          synchronized (CameraInfoUpdate.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser =
                  new DefaultInstanceBasedParser<CameraInfoUpdate>(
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
