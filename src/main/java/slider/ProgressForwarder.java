/*
 * Forwards animation progress to a bounce controller's listener, but only when the controller
 * exists, a listener is set and progress is enabled.
 */
package slider;

import animation.EdgeAnimationState.ProgressSink;
import bounce.BounceController;

public final class ProgressForwarder implements ProgressSink {
  public final BounceController target;

  public ProgressForwarder(BounceController controller) {
    this.target = controller;
  }

  @Override
  public final void onProgress(float progress) {
    BounceController controller = target;

    if (controller != null) {
      ProgressListener progressListener = controller.progressListener;

      if (progressListener != null && controller.progressEnabled) {
        progressListener.setProgress(progress);
        // Nonzero progress marks the controller as having progress, and 0.0 clears that mark.
        controller.hasProgress = progress != 0.0f;
      }
    }
  }
}
