// Stand-in for the vendor PalmID SDK's host resolver: no regional host mapping, the URL is used as given.
package resolver;

public final class UrlResolver {
    private UrlResolver() {
    }

    public static String resolve(String url, boolean secure) {
        return url;
    }
}
