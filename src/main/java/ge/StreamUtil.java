/*
 * Reads an InputStream to its end and decodes it with the named charset into one String.
 */
package ge;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;

public class StreamUtil {

    public static String streamToString(InputStream inputStream, String charsetName) throws IOException {
        // Closing the reader on exit also closes the caller's stream; an unknown charset name
        // throws UnsupportedEncodingException, an IOException.
        try (InputStreamReader inputStreamReader = new InputStreamReader(inputStream, charsetName);
             StringWriter stringWriter = new StringWriter()) {
            char[] buffer = new char[4096];
            while (true) {
                int read = inputStreamReader.read(buffer);
                // read returns -1 only at end of stream, which ends the loop.
                if (-1 == read) {
                    break;
                }
                stringWriter.write(buffer, 0, read);
            }
            return stringWriter.toString();
        }
    }
}
