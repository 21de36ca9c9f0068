/*
 * Defines an encoding interface that turns bytes into a string, with four implementations. Two are
 * Base64 without line breaks (standard and URL-safe), one reads the bytes as UTF-8 text, and one
 * writes two hex characters per byte.
 */
package codec;

import android.util.Base64;

import java.nio.charset.Charset;

import exceptions.DecodeException;
import hex.HexDigits;

/**
 * 编码器。
 */
public interface Encoder {

    /**
     * 编码。
     *
     * @param data 编码数据。
     * @return 编码后的字符串。
     * @throws DecodeException 编码异常。
     */
    String encode(byte[] data) throws DecodeException;

    /**
     * NoWrap模式的Base64编码。
     */
    Encoder BASE64_NO_WRAP = new Encoder() {
        @Override
        public String encode(final byte[] data) throws DecodeException {
            return Base64.encodeToString(data, Base64.NO_WRAP);
        }
    };

    /**
     * NoWrap、UrlSafe的Base64编码。
     */
    Encoder BASE64_URL_SAFE = new Encoder() {
        @Override
        public String encode(final byte[] data) throws DecodeException {
            return Base64.encodeToString(data, Base64.NO_WRAP | Base64.URL_SAFE);
        }
    };

    /**
     * UTF-8编码。
     */
    Encoder UTF8 = new Encoder() {
        @Override
        public String encode(final byte[] data) throws DecodeException {
            // Malformed UTF-8 sequences are replaced rather than rejected, as this String
            // constructor always does.
            return new String(data, Charset.forName("UTF-8"));
        }
    };

    Encoder HEX = new Encoder() {
        @Override
        public String encode(byte[] bytes) throws DecodeException {
            // Null input returns null rather than throwing.
            if (bytes == null)
                return null;

            char hexDigits[] = HexDigits.CHARS;
            final int len = bytes.length;
            char j[] = new char[len << 1];

            int k = 0;
            for (int i = 0; i < len; i++) {
                byte byte0 = bytes[i];
                // Masking with 0xf0 before the unsigned shift keeps the sign-extended bits of a
                // negative byte out of the index. For example, byte -1 (0xFF) gives indices 15 and
                // 15.
                j[k++] = hexDigits[(byte0 & 0xf0) >>> 4];
                j[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(j);
        }
    };
}
