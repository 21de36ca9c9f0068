package app.camera;

public final class Point2 extends com.google.protobuf.s_2<Point2, Point2.Builder> implements ja.k_2 {
    private static volatile com.google.protobuf.l0_2<Point2> PARSER;
    private static final Point2 DEFAULT_INSTANCE = new Point2();
    public static final int X_FIELD_NUMBER = 1;
    public static final int Y_FIELD_NUMBER = 2;
    private int x_;
    private int y_;

    static {
        com.google.protobuf.s_2.v(Point2.class, DEFAULT_INSTANCE);
    }

    public static Point2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.o();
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
    public final Object q(com.google.protobuf.s_2.f_2 method, Object firstArg, Object secondArg) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new ja.p_2(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new Point2();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                com.google.protobuf.l0_2<Point2> parser = PARSER;
                if (parser == null) {
                    synchronized (Point2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new com.google.protobuf.s_2.b_2<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends com.google.protobuf.s_2.a_2<Point2, Builder> implements ja.k_2 {
        public Builder() {
            super(Point2.defaultInstance());
        }
    }
}
