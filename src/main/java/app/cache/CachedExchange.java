/*
 * Pairs a request with its cache entry, both held as final fields.
 */
package app.cache;

import okhttp3.Request;

public final class CachedExchange {
    public final Request request;
    public final Entry entry;

    public CachedExchange(Request request, Entry entry) {
        this.request = request;
        this.entry = entry;
    }
}
