package uri;

import java.net.URI;

/**
 * Text form of a URI for writing it out (as a JSON string value, for one).
 */
public final class UriFormatter {

    private UriFormatter() {
    }

    /** The URI as written, with non-ASCII characters escaped; null for a null URI. */
    public static String format(URI uri) {
        return uri == null ? null : uri.toASCIIString();
    }
}
