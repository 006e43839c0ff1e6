package jsmodel;

/**
 * The reply a bridge method sends to the page: code 0 for success, -1 with msg for an error,
 * and the method's data.
 */
public class JsResult<T> {
    public int code;
    public String msg;
    public T data;
}
