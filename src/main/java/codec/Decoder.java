/*
 * Defines a decoding interface that turns a string into bytes, with three ready-made
 * implementations: default Base64, URL-safe Base64 and hexadecimal. Bad input is always reported
 * as a DecodeException. The Base64 decoders wrap whatever android.util.Base64 throws and keep only
 * its message. The hex decoder checks the length and every character itself.
 */
package codec;

import android.util.Base64;

import exceptions.DecodeException;

/**
 * 解码器。
 */
public interface Decoder {

    /**
     * 解码。
     *
     * @param encoded 已编码的字符串。
     * @return 解码后的字节数组。
     * @throws DecodeException 解码异常
     */
    byte[] decode(String encoded) throws DecodeException;

    /**
     * 默认模式的Base64解码。
     */
    Decoder BASE64_DEFAULT = new Decoder() {
        @Override
        public byte[] decode(final String encoded) throws DecodeException {
            try {
                return Base64.decode(encoded, 0);
            } catch (Exception e) {
                throw new DecodeException("Base64 decode fail : " + e.getMessage());
            }
        }
    };

    /**
     * URL_SAFE模式的Base64解码。
     */
    Decoder BASE64_URL = new Decoder() {
        @Override
        public byte[] decode(final String encoded) throws DecodeException {
            try {
                return Base64.decode(encoded, Base64.URL_SAFE);
            } catch (Exception e) {
                throw new DecodeException("Base64 decode fail : " + e.getMessage());
            }
        }
    };

    Decoder HEX = new Decoder() {
        @Override
        public byte[] decode(String encoded) throws DecodeException {
            final char[] data = encoded.toCharArray();
            final int len = data.length;

            if ((len & 0x01) != 0) {
                throw new DecodeException("Odd number of characters.");
            }

            // Each pair of characters yields one byte, high nibble first. For example, "0aFf"
            // decodes to 0x0A and 0xFF. Case doesn't matter because Character.digit accepts both
            // upper and lower case.
            final byte[] out = new byte[len >> 1];

            // two characters form the hex value.
            for (int i = 0, j = 0; j < len; i++) {
                int f = Character.digit(data[j], 16);
                if (f == -1) {
                    throw new DecodeException(
                            "Illegal hexadecimal character at index " + j);
                }
                j++;
                f = f << 4;
                f |= Character.digit(data[j], 16);
                // For an invalid second character, Character.digit returns -1. OR-ing -1 into the
                // shifted first digit gives -1 again, so this check catches it and reports the
                // index of the second character.
                if (f == -1) {
                    throw new DecodeException(
                            "Illegal hexadecimal character at index " + j);
                }
                j++;
                out[i] = (byte) (f & 0xff);
            }

            return out;
        }
    };
}
