/*
 * Callback that ProgressForwarder passes each forwarded progress value to.
 */
package slider;

public interface ProgressListener {
  void setProgress(float progress);
}
