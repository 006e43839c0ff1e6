package subscribe;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import retrofit2.h_2$a_2$a;
import retrofit2.v_2;

/**
 * One runnable for two jobs: id selects the branch, and the types of first, second and third
 * depend on it.
 */
public final class CallbackTask implements java.lang.Runnable {
    public final int id;
    public final Object first;
    public final Object second;
    public final Object third;

    public CallbackTask(int i, Object obj, Object obj2, Object obj3) {
        this.id = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void run() {
        int i = this.id;
        Object obj = this.third;
        Object obj2 = this.second;
        Object obj3 = this.first;
        switch (i) {
            // first is the manager, second the holiday list and third its date. Every registered
            // listener is notified in list order.
            case 0:
                SubscribeManager subscribeManager = (SubscribeManager) obj3;
                List list = (List) obj2;
                Date date = (Date) obj;
                for (SubscribeManager.HolidayListener holidayListener : subscribeManager.holidayListeners) {
                    holidayListener.onHolidaysLoaded(list, date);
                }
                return;
            // Any other id: first is the holder, second the callback and third the response. When
            // call.b.n() is true, the callback gets a() with an IOException("Canceled") instead of
            // the response.
            default:
                h_2$a_2$a callbackHolder = (h_2$a_2$a) obj3;
                retrofit2.d_2 callback = (retrofit2.d_2) obj2;
                v_2 response = (v_2) obj;
                retrofit2.h_2.a_2 call = callbackHolder.this$0;
                if (call.b.n()) {
                    callback.a(call, new IOException("Canceled"));
                } else {
                    callback.b(call, response);
                }
                return;
        }
    }
}
