package app.camera;

public final class Point2 extends com.google.protobuf.GeneratedMessageLite<Point2, Point2.Builder> implements com.google.protobuf.MessageLiteOrBuilder {
    private static volatile com.google.protobuf.Parser<Point2> PARSER;
    private static final Point2 DEFAULT_INSTANCE = new Point2();
    public static final int X_FIELD_NUMBER = 1;
    public static final int Y_FIELD_NUMBER = 2;
    private int x_;
    private int y_;

    static {
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(Point2.class, DEFAULT_INSTANCE);
    }

    public static Point2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Point2 defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setX(Point2 point2, int x) {
        point2.x_ = x;
    }

    public static void setY(Point2 point2, int y) {
        point2.y_ = y;
    }

    // Answers the protobuf runtime's request for the given operation.
    @Override
    public final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0004\u0002\u0004", new Object[]{"x_", "y_"});
            case 3:
                return new Point2();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                com.google.protobuf.Parser<Point2> parser = PARSER;
                if (parser == null) {
                    synchronized (Point2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<Point2, Builder> implements com.google.protobuf.MessageLiteOrBuilder {
        public Builder() {
            super(Point2.defaultInstance());
        }

        public Builder setX(int value) {
            copyOnWrite();
            Point2.setX(instance, value);
            return this;
        }

        public Builder setY(int value) {
            copyOnWrite();
            Point2.setY(instance, value);
            return this;
        }
    }
}
