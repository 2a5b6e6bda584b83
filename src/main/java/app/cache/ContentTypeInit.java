package app.cache;

import functions.NoArgFunction;

import okhttp3.MediaType;

import runtime.LambdaBase;

// Lazily parses the Content-Type header, or yields null when it is absent.
public final class ContentTypeInit extends LambdaBase implements NoArgFunction {
    public final Entry entry;

    public ContentTypeInit(Entry entry) {
        super(0);
        this.entry = entry;
    }

    /**
     * Runs on first use of contentTypeLazy, after the constructor has set responseHeaders.
     */
    @Override
    public final Object invoke() {
        String headerValue = this.entry.responseHeaders.get("Content-Type");
        return headerValue != null ? MediaType.Companion.parse(headerValue) : null;
    }
}
