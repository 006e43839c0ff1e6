/*
 * Runs one of two deferred jobs chosen by id, with three untyped slots cast to fit that job. Id 0
 * hands a SubscribeManager2's loaded holiday list and date to each of its holiday listeners. Any
 * other id delivers a Retrofit call result to a callback.
 */
package subscribe;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CallbackTask implements java.lang.Runnable {
    /**
     * 0 selects the holiday-listener job; every other value selects the Retrofit delivery.
     */
    public final int id;
    /**
     * Slots are cast only when run() executes, so a wrong type for the id fails there with
     * ClassCastException rather than at construction.
     */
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
            case 0:
                SubscribeManager2 subscribeManager = (SubscribeManager2) obj3;
                List list = (List) obj2;
                Date date = (Date) obj;
                // Listeners are called in the iteration order of holidayListeners, each with the
                // same list and date.
                for (SubscribeManager2.HolidayListener holidayListener : subscribeManager.holidayListeners) {
                    holidayListener.onHolidaysLoaded(list, date);
                }
                return;
            // Any other id: first is the call, second the callback and third the response. When
            // call.isCanceled() is true, the callback gets onFailure() with an IOException("Canceled")
            // instead of the response.
            default:
                Call call = (Call) obj3;
                Callback callback = (Callback) obj2;
                Response response = (Response) obj;
                if (call.isCanceled()) {
                    callback.onFailure(call, new IOException("Canceled"));
                } else {
                    callback.onResponse(call, response);
                }
                return;
        }
    }
}
