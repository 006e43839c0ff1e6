// Stand-in for the vendor Athena analytics SDK's dispatcher: only its callback type of config requests is used.
package athena;

public final class Dispatcher {
    private Dispatcher() {
    }

    public interface Callback extends androidx.work.i_2 {
    }
}
