/*
 * Computes an MD5 digest and writes it as 32 lower-case hex digits; text is first encoded as
 * UTF-8.
 */
package panel;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text or of bytes, as 32 lower-case hex digits.
 */
public final class HashUtil {

    private HashUtil() {
    }

    public static String hash(String text) {
        return hash(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String hash(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            // Signum 1 reads the digest as unsigned, and %032x pads leading zeros, so a digest
            // that starts with a zero byte still gives 32 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
