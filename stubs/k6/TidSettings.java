// Stand-in for the vendor Athena SDK's per-tid settings (R8 package k6): the values parsed from the app config.
package k6;

public class TidSettings {
    public long cv;
    public int gmin;
    public int gmax;
    public int num;
    public long interval;
    public int iw;
    public int ur;
    public long frequency;
    public int stats;
    public int pr;
}
