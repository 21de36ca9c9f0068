/*
 * Builds an immutable URL from a mutable builder: the host is copied, an unset port is replaced by
 * the scheme's default, path segments are percent-decoded, and the builder's rendering becomes the
 * string used for equality, hashing and toString. Decoding scans for an escape first and only
 * allocates an okio Buffer once one is found.
 */
package net;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okio.Buffer;

public final class Url {
    public final String host;
    public final int port;
    public final List<String> pathSegments;
    public final String url;

    public Url(UrlBuilder b) {
        percentDecode("", 0, 0, false);
        percentDecode("", 0, 0, false);

        host = b.host;
        int port = b.port;
        // A port of -1 means unset; http then becomes 80, https 443, and any other scheme stays
        // -1.
        this.port = port == -1 ? Url.defaultPort(b.scheme) : port;
        List<String> segments = b.encodedPathSegments;
        // Segments are decoded with plusIsSpace false, so a plus sign stays literal in paths.
        pathSegments = canonicalizeList(segments, false);

        // The string comes from the builder, so it keeps the encoded segments rather than the
        // decoded ones.
        url = b.toString();
    }

    /**
     * Only http and https have defaults; scheme must be non-null or the equals call throws.
     */
    public static int defaultPort(String scheme) {
        if (scheme.equals("http")) {
            return 80;
        }
        if (scheme.equals("https")) {
            return 443;
        }

        return -1;
    }

    /**
     * Decodes the range from pos up to postLimit and returns a plain substring when it holds no
     * escape. Bytes from percent escapes are collected and read back as UTF-8, so %C3%A9 yields é.
     */
    public static String percentDecode(String encoded, int pos, int postLimit, boolean plusIsSpace) {
        int i = pos;
        while (i < postLimit) {
            char c = encoded.charAt(i);
            if(c != '%' && (c != '+' || !plusIsSpace)) {
                ++i;
                continue;
            }

            // The untouched prefix is copied first so that decoded output continues after it.
            Buffer buffer = new Buffer();
            buffer.writeUtf8(encoded, pos, i);
            while(i < postLimit) {
                int codePoint = encoded.codePointAt(i);
                int hexLength = 2;
                // 37 is the percent sign and 43 the plus sign. The i + 2 < postLimit check needs
                // both hex digits inside the range: a%41 decodes to aA, while a trailing %4 is
                // copied literally.
                if(codePoint == 37 && i + 2 < postLimit) {
                   int high = Url.hexDigit(encoded.charAt(i + 1));
                   int low = Url.hexDigit(encoded.charAt(i + hexLength));
                   // A bad hex digit leaves the percent sign to be written literally below, and
                   // the following characters are processed normally.
                   if(high == -1 || low == -1) {
                    }
                    else {
                        // The high digit fills the upper four bits: %41 gives 4 * 16 + 1 = 65.
                        buffer.writeByte((high << 4) + low);
                        // Adding 2 and then the char count of the percent sign steps past all
                        // three characters of the escape.
                        i += 2;
                        i += Character.charCount(codePoint);
                        continue;
                    }
                }
                else if(codePoint == 43 && plusIsSpace) {
                    // 32 is the space character.
                    buffer.writeByte(32);
                    ++i;
                    continue;
                }


                // Any other code point, including a percent sign that does not start a valid
                // escape, is re-encoded as UTF-8; charCount steps over surrogate pairs.
                buffer.writeUtf8CodePoint(codePoint);
                i += Character.charCount(codePoint);
            }

            return buffer.readUtf8();
        }

        return encoded.substring(pos, postLimit);
    }

    public static int hexDigit(char c) {
        // Maps 0-9 to 0-9 and a-f or A-F to 10-15, and anything else to -1; 48, 97 and 65 are the
        // codes of '0', 'a' and 'A'.
        return c >= '0' && c <= '9' ? c - 48 : (c >= 'a' && c <= 'f' ? c - 97 + 10 : (c >= 'A' && c <= 'F' ? c - 65 + 10 : -1));
    }

    /**
     * Decodes each entry with alpha as the plusIsSpace flag, keeps null entries in place, and
     * returns a read-only list so pathSegments cannot be changed.
     */
    public final List<String> canonicalizeList(List<String> beta, boolean alpha) {
        List<String> list = new ArrayList(beta.size());
        for (String canonicalize : beta) {
            if (canonicalize != null) {
                canonicalize = percentDecode(canonicalize, 0, canonicalize.length(), alpha);
            } else {
                canonicalize = null;
            }
            list.add(canonicalize);
        }
        return Collections.unmodifiableList(list);
    }

    @Override  // java.lang.Object
    public boolean equals(Object other) {
        // Two Urls are equal exactly when their rendered strings match, which is why hashCode
        // hashes the same string.
        return other instanceof Url && ((Url)other).url.equals(this.url);
    }

    @Override  // java.lang.Object
    public int hashCode() {
        return this.url.hashCode();
    }

    @Override  // java.lang.Object
    public String toString() {
        return this.url;
    }

    public static final class UrlBuilder {

        public String host;
        public String scheme;
        /**
         * Starts at -1, meaning unset until a caller assigns a port.
         */
        public int port;
        public final List<String> encodedPathSegments;

        public UrlBuilder() {
            super();
            this.port = -1;
            this.encodedPathSegments = new ArrayList();
            ((ArrayList)this.encodedPathSegments).add("");
        }

        /**
         * Both scheme and host must be set, since host.indexOf and defaultPort dereference them.
         */
        @Override  // java.lang.Object
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append(this.scheme);
            builder.append("://");
            // A host containing a colon is wrapped in brackets, as IPv6 literals must be in URLs.
            if(this.host.indexOf(':') != -1) {
                builder.append("[");
                builder.append(this.host);
                builder.append("]");
            }
            else {
                builder.append(this.host);
            }
            int port = this.port;
            if(port == -1) {
                port = Url.defaultPort(this.scheme);
            }

            // The port is written only when it differs from the scheme default: https on 443
            // prints no port, https on 8443 prints :8443. Other schemes have a default of -1, so
            // an unset port is omitted for them as well.
            if(port != Url.defaultPort(this.scheme)) {
                builder.append(':');
                builder.append(port);
            }

            List<String> segments = this.encodedPathSegments;
            int size = segments.size();
            int i = 0;
            // Each segment is preceded by a slash, so segments a and b render as /a/b.
            while(i < size) {
                builder.append('/');
                builder.append(segments.get(i));
                ++i;
            }

            return builder.toString();
        }
    }
}
