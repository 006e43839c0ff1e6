// Stand-in for the vendor GA SDK's reporter holder: reported errors are kept in memory and sent nowhere.
package reporting;

import com.transsion.ga.GaException;

import java.util.ArrayList;
import java.util.List;

public final class BounceConfig {
    public static final Reporter reporter = new Reporter();

    private BounceConfig() {
    }

    public static final class Reporter {
        public final List<GaException> reports = new ArrayList<>();

        public void report(GaException exception) {
            synchronized (reports) {
                reports.add(exception);
            }
        }
    }
}
