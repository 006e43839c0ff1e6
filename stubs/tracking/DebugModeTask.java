// Stand-in for the vendor Athena analytics SDK's debug-mode task: there is no upload to switch to debug.
package tracking;

public final class DebugModeTask implements Runnable {
    @Override
    public void run() {
        AthenaTracker.runMode = 0;
    }
}
