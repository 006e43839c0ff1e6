package androidx.appcompat.widget;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Static helpers that R8 merged into one holder. The default calendar is stored in the preferences
 * as a digest of its owner account rather than the account itself; values written before that are
 * plain account names and are still recognised.
 */
public final class j_2 {
    /** Marks a stored value as a digest made by {@link #m}. */
    public static final String DIGEST_PREFIX = "sha256:";

    private j_2() {
    }

    /**
     * Whether a stored default-calendar value is a digest made by {@link #m}, so it must be
     * compared with the digest of an owner account rather than the account itself.
     */
    public static boolean o(String value) {
        return value != null && value.startsWith(DIGEST_PREFIX);
    }

    /**
     * The stored form of an owner account: the prefix and the hex SHA-256 of its UTF-8 bytes. A null
     * account gives null.
     */
    public static String m(String account) {
        if (account == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(account.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(DIGEST_PREFIX.length() + digest.length * 2);
            builder.append(DIGEST_PREFIX);
            for (byte b : digest) {
                builder.append(Character.forDigit((b >> 4) & 0xf, 16));
                builder.append(Character.forDigit(b & 0xf, 16));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Android runtime provides SHA-256.
            throw new IllegalStateException(e);
        }
    }
}
