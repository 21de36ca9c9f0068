/*
 * A message type with no fields, built on the protobuf-lite runtime. Both static accessors return
 * the one shared default instance. The runtime reaches everything else through dynamicMethod: new
 * instances, builders, schema info and a lazily cached parser.
 */
package app.camera;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.MessageLiteOrBuilder;

public final class EmptyMessage4 extends GeneratedMessageLite<EmptyMessage4, EmptyMessage4.EmptyMessageBuilder> implements MessageLiteOrBuilder {
    private static volatile Parser<EmptyMessage4> PARSER = null;
    private static final EmptyMessage4 DEFAULT_INSTANCE = new EmptyMessage4();

    static {
        // Registration lets the runtime find the default instance by class; it works because
        // DEFAULT_INSTANCE is initialized on the line above, before this block runs.
        GeneratedMessageLite.registerDefaultInstance(EmptyMessage4.class, DEFAULT_INSTANCE);
    }

    public static EmptyMessage4 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static EmptyMessage4 defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        Parser<EmptyMessage4> parser;
        // Ordinals follow GeneratedMessageLite.MethodToInvoke.
        switch (method.ordinal()) {
            case 0:
                // Reports the message as always initialized, since it declares no fields that
                // could be required.
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // No field-name array is passed, matching a class that declares no fields.
                return newMessageInfo(DEFAULT_INSTANCE, "\0\0", null);
            case 3:
                return new EmptyMessage4();
            case 4:
                return new EmptyMessageBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: one read of the volatile field first, then a recheck
                // under the class lock, so that only one parser is ever created and published.
                parser = PARSER;
                if (parser == null) {
                    synchronized (EmptyMessage4.class) {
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

    public static final class EmptyMessageBuilder extends GeneratedMessageLite.Builder<EmptyMessage4, EmptyMessageBuilder> implements MessageLiteOrBuilder {
        /**
         * The constructor is private, so builders come only from the runtime through case 4.
         */
        private EmptyMessageBuilder() {
            super(EmptyMessage4.getDefaultInstance());
        }
    }
}
