/*
 * Protobuf lite request with no fields; every runtime hook is served by dynamicMethod from one
 * default instance made at class load, which also seeds builders and the lazily made parser.
 */
package app.camera;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

import com.google.protobuf.MessageLiteOrBuilder;

public final class EmptyRequest extends GeneratedMessageLite<EmptyRequest, EmptyRequest.EmptyRequestBuilder> implements MessageLiteOrBuilder {
    private static final EmptyRequest DEFAULT_INSTANCE;
    private static volatile Parser<EmptyRequest> PARSER;

    public static final class EmptyRequestBuilder extends GeneratedMessageLite.Builder<EmptyRequest, EmptyRequestBuilder> implements MessageLiteOrBuilder {
        /**
         * Private, so builders are made only through dynamicMethod's builder case.
         */
        private EmptyRequestBuilder() {
            super(EmptyRequest.defaultInstance());
        }
    }

    public static EmptyRequest defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static EmptyRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Answers runtime requests by ordinal, so the case order must match the declaration order of
     * MethodToInvoke.
     */
    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                // The memoized-initialized value is not stored, since case 0 always answers 1.
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\0\0", (Object[]) null);
            case 3:
                return new EmptyRequest();
            case 4:
                return new EmptyRequestBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<EmptyRequest> parser = PARSER;
                // A parser exists after the first call, so later calls return it without taking
                // the class lock.
                if (parser == null) {
                    synchronized (EmptyRequest.class) {
                        parser = PARSER;
                        // Checked again under the lock because another thread may have set PARSER
                        // between the first check and entering synchronized.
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

    static {
        EmptyRequest defaultInstance = new EmptyRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(EmptyRequest.class, defaultInstance);
    }
}
