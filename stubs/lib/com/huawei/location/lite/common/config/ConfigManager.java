// Stand-in for Huawei location-lite (com.huawei.hms:location-lite), which no registry serves:
// without HMS no location configuration is delivered, so each key reads as null (unset).
package com.huawei.location.lite.common.config;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public String getConfig(String serviceName, String key) {
        return null;
    }
}
