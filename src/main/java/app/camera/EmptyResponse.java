/*
 * Defines a field-less protobuf-lite message. Its shared default instance is created and
 * registered at class load, and dynamicMethod serves the runtime's requests for new instances, a
 * builder, an empty schema, the default and a parser that is created once. Builders begin from the
 * shared default.
 */
package app.camera;

public final class EmptyResponse extends
    com.google.protobuf.GeneratedMessageLite<
        EmptyResponse, EmptyResponse.EmptyResponseBuilder> implements
    com.google.protobuf.MessageLiteOrBuilder {
  private EmptyResponse() {
  }

  public static EmptyResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  // Answers the runtime's requests for instances, builders, schema info and the parser.
  @Override
  public final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new EmptyResponse();
      }
      case NEW_BUILDER: {
        return new EmptyResponseBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          String info =
              "\0\0";
          return newMessageInfo(
              DEFAULT_INSTANCE, info, null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // PARSER is volatile and read again inside the lock, so a parser built by one thread is
        // reused by the others.
        com.google.protobuf.Parser<EmptyResponse> parser = PARSER;
        if (parser == null) {
          synchronized (EmptyResponse.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser =
                  new DefaultInstanceBasedParser<EmptyResponse>(
                      DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        // Initialization is never in doubt here; there are no fields, so the SET case below stores
        // nothing.
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    // Any MethodToInvoke value not handled above ends here.
    throw new UnsupportedOperationException();
  }


  private static final EmptyResponse DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new EmptyResponse();
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        EmptyResponse.class, DEFAULT_INSTANCE);
  }

  public static final class EmptyResponseBuilder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        EmptyResponse, EmptyResponseBuilder> implements
      com.google.protobuf.MessageLiteOrBuilder {
    private EmptyResponseBuilder() {
      super(DEFAULT_INSTANCE);
    }

  }
  private static volatile com.google.protobuf.Parser<EmptyResponse>
      PARSER;
}
