/*
 * Supplies an entry's Cache-Control value on demand: invoke parses the entry's stored response
 * headers, and Entry holds this initializer in its cacheControlLazy field.
 */
package app.cache;

import functions.NoArgFunction;

import okhttp3.CacheControl;

import runtime.LambdaBase;

// Lazily parses the Cache-Control value from the entry's headers.
public final class CacheControlInit extends LambdaBase implements NoArgFunction {
    public final Entry entry;

    public CacheControlInit(Entry entry) {
        super(0);
        this.entry = entry;
    }

    @Override
    public final Object invoke() {
        return CacheControl.Companion.parse(this.entry.responseHeaders);
    }
}
