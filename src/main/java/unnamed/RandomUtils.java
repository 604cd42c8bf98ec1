/*
 * Builds random strings from one shared SecureRandom, held behind a single instance, by drawing
 * each character uniformly from a 62-character alphabet of lower and upper case letters and
 * digits.
 */
package unnamed;

import java.security.SecureRandom;

/** Random strings for keys (psk) and ids. */
public class RandomUtils {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final RandomUtils INSTANCE = new RandomUtils();
    private final SecureRandom random = new SecureRandom();

    public static RandomUtils getInstance() {
        return INSTANCE;
    }

    /** length letters and digits. */
    public String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt(62) gives 0 to 61, so every index into CHARS is valid; a length of 0 gives
            // an empty string.
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
