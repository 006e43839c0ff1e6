/*
 * Starts constraint tracking for one foreground work item. The dispatcher's processor is asked for
 * the item's running WorkSpec, and when the spec has constraints it is registered in the
 * dispatcher's maps. A listener job is started that reports constraint changes back to the
 * dispatcher.
 */
package workmanager.start;

import androidx.work.impl.constraints.WorkConstraintsTrackerKt;
import androidx.work.impl.foreground.SystemForegroundDispatcher;

import kotlinx.coroutines.Job;

import androidx.work.impl.Processor;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecKt;

public final class WorkStartTask implements Runnable {
    public final SystemForegroundDispatcher tracker;
    public final String workId;

    public WorkStartTask(SystemForegroundDispatcher startStopTrackerParam, String workId) {
        this.tracker = startStopTrackerParam;
        this.workId = workId;
    }

    @Override
    public final void run() {
        Processor processor_ = tracker.mWorkManagerImpl.getProcessor();
        String id = workId;
        // Null when the processor is not running work with this id, in which case nothing is
        // tracked.
        WorkSpec spec = processor_.getRunningWorkSpec(id);
        // Work without constraints needs no tracking, so it is skipped.
        if (spec != null && spec.hasConstraints()) {
            // Both maps belong to the dispatcher and are updated under its lock, so the spec and
            // its job are added together.
            synchronized (tracker.mLock) {
                // Keyed by the generational id, so a new generation of the same work gets its own
                // entry.
                tracker.mWorkSpecById.put(WorkSpecKt.generationalId(spec), spec);
                SystemForegroundDispatcher startStopTrackerParam = tracker;
                // Constraint updates for the spec are sent to the dispatcher itself on the task
                // executor's coroutine dispatcher; the returned Job represents that subscription.
                Job listener = WorkConstraintsTrackerKt.listen(startStopTrackerParam.mConstraintsTracker, spec,
                        startStopTrackerParam.mTaskExecutor.getTaskCoroutineDispatcher(), tracker);
                // Stored under the same key as the spec, so the two maps stay in step.
                tracker.mTrackedWorkSpecs.put(WorkSpecKt.generationalId(spec), listener);
            }
        }
    }
}
