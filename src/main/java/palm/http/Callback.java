/*
 * Receives either a successful result or an error code with a message.
 */
package palm.http;

import java.io.Serializable;

public interface Callback<T> {
    void onSuccess(T result);
    void onError(int errorCode, String message);
}
