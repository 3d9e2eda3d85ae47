package panel;

import java.nio.charset.StandardCharsets;

/**
 * Text to the bytes that are stored: UTF-8.
 */
final class ByteCodec {

    private ByteCodec() {
    }

    static byte[] encode(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
