package workmanager.start;

import androidx.work.impl.constraints.WorkConstraintsTrackerKt;
import androidx.work.impl.foreground.SystemForegroundDispatcher;

import kotlinx.coroutines.Job;

import workimpl.RunningWorker;
import workimpl.WorkProcessor;

import workspec.WorkSpecRecord;

/**
 * Starts constraint tracking for a running foreground work item, identified by its id.
 */
public final class WorkStartTask implements Runnable {
    public final SystemForegroundDispatcher tracker;
    public final String workId;

    public WorkStartTask(SystemForegroundDispatcher startStopTrackerParam, String workId) {
        this.tracker = startStopTrackerParam;
        this.workId = workId;
    }

    @Override
    public final void run() {
        WorkProcessor processor_ = tracker.mWorkManagerImpl.processor;
        String id = workId;
        WorkSpecRecord spec = null;
        // The spec is read under the processor lock, and tracking starts only after that lock is
        // released, so the two locks are never held together.
        synchronized (processor_.lock) {
            RunningWorker foregroundWorkPair = processor_.getWorker(id);
            if (foregroundWorkPair != null) {
                spec = foregroundWorkPair.spec;
            }
        }
        // Work that is no longer running, or has no constraints, is not tracked.
        if (spec != null && spec.hasConstraints()) {
            // The spec map and the listener map use the same key and are updated together under
            // mLock.
            synchronized (tracker.mLock) {
                tracker.mWorkSpecById.put(androidx.datastore.preferences.core.c_2.y(spec), spec);
                SystemForegroundDispatcher startStopTrackerParam = tracker;
                Job listener = WorkConstraintsTrackerKt.listen(startStopTrackerParam.mConstraintsTracker, spec,
                        startStopTrackerParam.mTaskExecutor.getCoroutineDispatcher(), tracker);
                tracker.mTrackedWorkSpecs.put(androidx.datastore.preferences.core.c_2.y(spec), listener);
            }
        }
    }
}
