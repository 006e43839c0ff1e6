package bounce;

import slider.ProgressListener;

/**
 * Hands the bounce progress of an edge to a progress listener (see slider.ProgressForwarder) while
 * progressEnabled is set, and remembers whether the edge is away from rest.
 */
public final class BounceController {
    public ProgressListener progressListener;
    public boolean progressEnabled = true;
    public boolean hasProgress;
}
