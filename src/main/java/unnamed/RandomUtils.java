package unnamed;

import java.security.SecureRandom;

/** Random keys (letters and digits) from a secure source. */
public final class RandomUtils {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final RandomUtils INSTANCE = new RandomUtils();
    private final SecureRandom random = new SecureRandom();

    private RandomUtils() {
    }

    public static RandomUtils getInstance() {
        return INSTANCE;
    }

    public String randomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return builder.toString();
    }
}
