// Stand-in for the vendor Athena SDK's per-tid config (R8 package k6): a tid, its settings and its table name.
package k6;

public class TidConfig {
    public long tid;
    public final TidSettings settings = new TidSettings();
    public String table;
}
