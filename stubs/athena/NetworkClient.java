// Stand-in for the vendor Athena analytics SDK's network client: nothing is sent, so a config request answers "no new value" (flags 1) and the current config stays.
package athena;

import app.config.FlagValues;

public final class NetworkClient {
    private NetworkClient() {
    }

    public static FlagValues request(String tag, String body, long timeout) {
        return new FlagValues(1, null);
    }
}
