// Stand-in for Huawei HMS commonkit (com.huawei.hms:base), which no registry serves: without HMS no
// configuration is delivered, so each key reads as its default.
package com.huawei.hms.commonkit.config;

public class Config {
    public static String getString(String key, String defaultValue) {
        return defaultValue;
    }
}
