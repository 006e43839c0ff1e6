package dispatch;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * One dispatcher per context (held weakly, like the context itself). A screen that shows events
 * registers a Handler; dispatch asks every handler to show the given event, or, for event id -1,
 * the time range start..end (what the editor sends after a save).
 */
public final class EventDispatcher {
    public interface Handler {
        void onViewEvent(long eventId, long startMillis, long endMillis, int response);
    }

    private static final WeakHashMap<Context, WeakReference<EventDispatcher>> instances = new WeakHashMap<>();

    private final List<Handler> handlers = new ArrayList<>();
    /** Start of the last dispatched range, so a screen created afterwards can go to it. */
    public long lastStartMillis = -1L;
    public long lastEndMillis = -1L;

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance(Context context) {
        synchronized (instances) {
            WeakReference<EventDispatcher> ref = instances.get(context);
            EventDispatcher dispatcher = ref != null ? ref.get() : null;
            if (dispatcher == null) {
                dispatcher = new EventDispatcher();
                instances.put(context, new WeakReference<>(dispatcher));
            }
            return dispatcher;
        }
    }

    public void addHandler(Handler handler) {
        synchronized (handlers) {
            if (!handlers.contains(handler)) {
                handlers.add(handler);
            }
        }
    }

    public void removeHandler(Handler handler) {
        synchronized (handlers) {
            handlers.remove(handler);
        }
    }

    /** response is the attendee status to show the event with (0 = none). */
    public void dispatch(long eventId, long startMillis, long endMillis, int response) {
        lastStartMillis = startMillis;
        lastEndMillis = endMillis;
        Handler[] targets;
        synchronized (handlers) {
            targets = handlers.toArray(new Handler[0]);
        }
        for (Handler handler : targets) {
            handler.onViewEvent(eventId, startMillis, endMillis, response);
        }
    }
}
