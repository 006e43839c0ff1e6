/*
 * Supplies EventBus with a prebuilt subscriber index, so it can find handler methods without
 * scanning classes by reflection. A static block fills one map from subscriber class to
 * SimpleSubscriberInfo, each listing a single handler that takes DeleteEventMessage on the main
 * thread, and getSubscriberInfo answers EventBus lookups from that map.
 */
package app.calendar.events2;

import com.transsion.calendar.model.callbacks.EventInfoActivity;
import com.android.calendar.main.helper.EventLongClickPopHelper;
import com.android.calendar.main.ImportantDayFragment;

import java.util.HashMap;

import message.DeleteEventMessage;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public final class EventSubscriberIndex implements SubscriberInfoIndex {

    /**
     * Raw map keyed by Class, filled once when the class loads and only read afterwards.
     */
    public static final HashMap subscriptions = new HashMap();
    static {
        // The true flag lets EventBus also check the subscriber's superclasses, and each method
        // name must name a method on that class that takes DeleteEventMessage.
        subscriptions.put((EventInfoActivity.class), new SimpleSubscriberInfo(EventInfoActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onReceivedEventDeletedMsg", DeleteEventMessage.class, ThreadMode.MAIN)
        }));
        subscriptions.put((EventLongClickPopHelper.class), new SimpleSubscriberInfo(
                EventLongClickPopHelper.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onReceiveDeleteEventMessage", DeleteEventMessage.class, ThreadMode.MAIN),
        }));
        // This key is the same class as the first entry, so the HashMap keeps only this later,
        // identical registration.
        subscriptions.put(
                (com.transsion.calendar.model.callbacks.EventInfoActivity.class),
                new SimpleSubscriberInfo(
                        com.transsion.calendar.model.callbacks.EventInfoActivity.class, true, new SubscriberMethodInfo[] {
                        new SubscriberMethodInfo("onReceivedEventDeletedMsg", DeleteEventMessage.class, ThreadMode.MAIN),
        }));
        subscriptions.put(
                (ImportantDayFragment.class),
                new SimpleSubscriberInfo(ImportantDayFragment.class, true, new SubscriberMethodInfo[] {
                        new SubscriberMethodInfo("onReceiveDeleteEventMessage", DeleteEventMessage.class, ThreadMode.MAIN)
        }));

    }

    @Override
    public final SubscriberInfo getSubscriberInfo(Class<?> type) {
        HashMap subscriptions = EventSubscriberIndex.subscriptions;
        // Classes not registered above give null.
        SubscriberInfo info = (SubscriberInfo) subscriptions.get(type);
        return info != null ? info : null;
    }
}
