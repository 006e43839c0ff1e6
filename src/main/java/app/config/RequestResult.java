package app.config;

/**
 * The outcome of a config request: code 0 carries new data (the response text), 1 means nothing
 * changed, any other code is a failure.
 */
public final class RequestResult {
    public final int code;
    public final Object data;

    public RequestResult(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    @Override
    public String toString() {
        return "RequestResult{code=" + code + ", data=" + data + "}";
    }
}
