package app.util;

import java.util.HashMap;

/**
 * HashMap填充值的工具类
 */
public final class MapFiller {
    /**
     * 用于向 HashMap 中填充值。
     *
     * @param key0 key0
     * @param map 需要填充内容的 map
     * @param value0 对应 key0 的值
     * @param key1 key1
     * @param value1 对应 key1 的值
     * @param key2 key2
     * @param value2 对应 key2 的值
     * @param key3 key3
     * @param value3 对应 key3 的值
     */
    public static void putEntries(int key0, HashMap map, String value0, int key1, String value1, int key2,
        String value2, int key3, String value3) {
        // Entries are put in order from key0 to key3, so a repeated key keeps the value given
        // last.
        map.put(key0, value0);
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
    }
}
