package app.network;

/**
 * An HTTP answer as the callers read it: the status code and the body text (the error body for a
 * failed status).
 */
public final class HttpResult {
    public final int code;
    public final String body;

    /**
     * Both values are stored as given; a null body is not rejected.
     */
    public HttpResult(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
