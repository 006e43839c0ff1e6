// Stand-in for the vendor Athena analytics SDK's callback of the global-config request.
package athena;

public interface ConfigWorkCallback extends androidx.work.i_2 {
}
