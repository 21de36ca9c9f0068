/*
 * Builds an empty FileInfo, then sets name, size and type through static setters that take the
 * instance. It serializes the message and parses the bytes back with the type's parser. Each
 * field, and the whole message, must come back equal.
 */
package app.camera;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FileInfoRoundTripTest {
    @Test
    public void fieldsSurviveSerializeAndParse() throws Exception {
        FileInfo info = FileInfo.newBuilder().build();
        FileInfo.setName(info, "IMG_0042.JPG");
        FileInfo.setSize(info, 123456);
        FileInfo.setType(info, VideoType.VideoNormal);

        byte[] bytes = info.toByteArray();
        FileInfo parsed = FileInfo.defaultInstance().getParserForType().parseFrom(bytes);

        assertEquals("IMG_0042.JPG", parsed.getName());
        assertEquals(123456, parsed.getSize());
        assertEquals(VideoType.VideoNormal, parsed.getType());
        assertEquals(info, parsed);
    }
}
