package com.telvotro.mobile;

/**
 * Android's generated build constants, written by hand: the fields the code reads, and the
 * server addresses, which a run may point elsewhere with the system properties named here.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.telvotro.mobile";
    public static final String FLAVOR = "production";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    /** REST service; Retrofit wants the trailing "/". */
    public static final String API_URL = System.getProperty("telvotro.api.url", "https://api.example/api/");
    /** Firmware file server, put before a firmware_path. */
    public static final String FIRMWARE_URL = System.getProperty("telvotro.firmware.url", "https://api.firmware.example");
    /** gRPC server of the Flex device, reached on its Wi-Fi. */
    public static final String FLEX_HOST = System.getProperty("telvotro.flex.host", "127.0.0.1");
    public static final int FLEX_PORT = Integer.getInteger("telvotro.flex.port", 50051);
}
