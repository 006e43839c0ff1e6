/*
 * Adapts a provider query to ObservableSource: run only forwards to query, so implementations
 * supply query and its result comes back unchanged.
 */
package app.calendar.query;

import android.content.ContentResolver;

import com.transsion.calendar.events.bean.WorkerArgs;

import query.ObservableSource;

/** A provider query run on ContentWorkHandler's worker thread. */
public interface QueryTask extends ObservableSource<Object> {
    Object query(ContentResolver resolver, WorkerArgs args);

    @Override
    default Object run(ContentResolver resolver, WorkerArgs args) {
        return query(resolver, args);
    }
}
