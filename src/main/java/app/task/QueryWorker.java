/*
 * Forwards ObservableSource's run to loadEvents, so an implementation writes only loadEvents and
 * the caller of run gets its result.
 */
package app.task;

import android.content.ContentResolver;

import com.transsion.calendar.events.bean.WorkerArgs;

import query.ObservableSource;

/** Loads events on ContentWorkHandler's worker thread. */
public interface QueryWorker extends ObservableSource<Object> {
    Object loadEvents(ContentResolver resolver, WorkerArgs args);

    @Override
    default Object run(ContentResolver resolver, WorkerArgs args) {
        return loadEvents(resolver, args);
    }
}
