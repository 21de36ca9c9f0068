/*
 * A field-less request message type on the protobuf-lite runtime. Its single default instance is
 * registered at class load and returned by both static accessors. The runtime drives creation,
 * building and parsing through dynamicMethod, which builds the parser on first use and caches it
 * in PARSER.
 */
package app.camera;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.MessageLiteOrBuilder;

public final class EmptyRequest3 extends GeneratedMessageLite<EmptyRequest3, EmptyRequest3.EmptyRequestBuilder> implements MessageLiteOrBuilder {
    private static volatile Parser<EmptyRequest3> PARSER = null;
    private static final EmptyRequest3 DEFAULT_INSTANCE = new EmptyRequest3();

    static {
        // Runs after DEFAULT_INSTANCE is assigned, so the runtime's lookup by class never sees
        // null.
        GeneratedMessageLite.registerDefaultInstance(EmptyRequest3.class, DEFAULT_INSTANCE);
    }

    public static EmptyRequest3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static EmptyRequest3 defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        Parser<EmptyRequest3> parser;
        // Ordinals follow GeneratedMessageLite.MethodToInvoke.
        switch (method.ordinal()) {
            case 0:
                // Always initialized: there are no fields that could be required.
                return (byte) 1;
            case 1:
                // The memoized value passed in for storage is ignored, so nothing is cached.
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\0\0", null);
            case 3:
                return new EmptyRequest3();
            case 4:
                return new EmptyRequestBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Lazy parser setup: the volatile read skips the lock once PARSER is set, and the
                // recheck inside stops two threads from each building one.
                parser = PARSER;
                if (parser == null) {
                    synchronized (EmptyRequest3.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // Any operation other than ordinals 0 to 6 is refused.
                throw new UnsupportedOperationException();
        }
    }

    public static final class EmptyRequestBuilder extends GeneratedMessageLite.Builder<EmptyRequest3, EmptyRequestBuilder> implements MessageLiteOrBuilder {
        private EmptyRequestBuilder() {
            super(EmptyRequest3.getDefaultInstance());
        }
    }
}
