/*
 * Defines a protobuf-lite message with no fields. A single default instance is built and
 * registered with the runtime when the class loads, and dynamicMethod gives the runtime fresh
 * instances, a builder, the field-less schema, that default and a lazily built parser. The
 * constructors are private, so instances come only through these runtime hooks.
 */
package app.camera;

public final class EmptyRequest2 extends
    com.google.protobuf.GeneratedMessageLite<
        EmptyRequest2, EmptyRequest2.EmptyRequestBuilder> implements
    com.google.protobuf.MessageLiteOrBuilder {
  private EmptyRequest2() {
  }

  public static EmptyRequest2 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  // Answers the runtime's requests for instances, builders, schema info and the parser.
  @Override
  public final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new EmptyRequest2();
      }
      case NEW_BUILDER: {
        return new EmptyRequestBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          // The class declares no fields, so no field-name array goes with the schema string.
          String info =
              "\0\0";
          return newMessageInfo(
              DEFAULT_INSTANCE, info, null);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER lets at most one parser be created even if
        // threads race on first use.
        com.google.protobuf.Parser<EmptyRequest2> parser = PARSER;
        if (parser == null) {
          synchronized (EmptyRequest2.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser =
                  new DefaultInstanceBasedParser<EmptyRequest2>(
                      DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        // Always reports initialized, because a message without fields has nothing required to
        // check.
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final EmptyRequest2 DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new EmptyRequest2();
    // Registers the default so the runtime can look it up by class.
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        EmptyRequest2.class, DEFAULT_INSTANCE);
  }

  public static final class EmptyRequestBuilder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        EmptyRequest2, EmptyRequestBuilder> implements
      com.google.protobuf.MessageLiteOrBuilder {
    private EmptyRequestBuilder() {
      super(DEFAULT_INSTANCE);
    }

  }
  private static volatile com.google.protobuf.Parser<EmptyRequest2>
      PARSER;
}
