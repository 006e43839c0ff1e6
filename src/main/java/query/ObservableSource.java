package query;

import android.content.ContentResolver;

import com.transsion.calendar.events.bean.WorkerArgs;

/**
 * Work run on ContentWorkHandler's worker thread; its return value becomes the result handed to
 * the ResultConsumer on the requesting thread.
 */
public interface ObservableSource<T> {
    T run(ContentResolver resolver, WorkerArgs args);
}
