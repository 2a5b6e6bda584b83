/*
 * Holds a cached response's send and receive times, whether it had a handshake, and its headers.
 * It is built either from a live Response or by reading back the line layout that writeTo
 * produces. That layout is four decimal lines (sent time, received time, handshake flag, header
 * count), then one "name: value" line per header. Cache-Control and Content-Type are derived from
 * responseHeaders by the initializers stored in the two lazy fields.
 */
package app.cache;

import android.graphics.Bitmap;

import buffer.LineSink;
import buffer.LineSource;

import com.google.android.gms.internal.measurement.j1_2;

import imaging.BitmapSupport;

import lazy.LazyMode;
import lazy.LazyValue;

import okhttp3.Headers;
import okhttp3.Response;

import runtime.DebugUtils;

import text.StringSplitter;

public final class Entry {
    public final LazyValue cacheControlLazy;
    public final LazyValue contentTypeLazy;
    public final long receivedResponseAtMillis;
    public final boolean hasHandshake;
    public final long sentRequestAtMillis;
    public final Headers responseHeaders;

    // Reads the line-based layout produced by writeTo.
    public Entry(LineSource source) {
        LazyMode mode = LazyMode.NONE;
        // Both initializers hold this entry and read responseHeaders when invoked, but that field
        // is assigned last, so they must not be evaluated before the constructor finishes.
        this.cacheControlLazy = j1_2.e(mode, new CacheControlInit(this));
        this.contentTypeLazy = j1_2.e(mode, new ContentTypeInit(this));
        // Lines are read in the order writeTo writes them; a non-numeric line makes parseLong or
        // parseInt throw NumberFormatException.
        this.sentRequestAtMillis = Long.parseLong(source.readLine(Long.MAX_VALUE));
        this.receivedResponseAtMillis = Long.parseLong(source.readLine(Long.MAX_VALUE));
        // Any positive flag counts as a handshake, though writeTo only writes 1 or 0.
        this.hasHandshake = Integer.parseInt(source.readLine(Long.MAX_VALUE)) > 0;
        int n = Integer.parseInt(source.readLine(Long.MAX_VALUE));
        Headers.Builder builder = new Headers.Builder();
        for(int i = 0; i < n; ++i) {
            String line = source.readLine(Long.MAX_VALUE);
            Bitmap.Config[] bitmapConfigs = BitmapSupport.CONFIGS;
            int colonIndex = StringSplitter.indexOf(line, ':', 0, false, 6);
            // A header line without a colon is rejected; for "X-Ratio: 1:2" the name becomes
            // "X-Ratio" and the value " 1:2", untrimmed here.
            if(colonIndex == -1) {
                throw new IllegalArgumentException("Unexpected header: " + line);
            }
            String rawName = line.substring(0, colonIndex);
            DebugUtils.checkExpressionNotNull("this as java.lang.String\u2026ing(startIndex, endIndex)", rawName);
            String name = StringSplitter.trim(rawName).toString();
            String value = line.substring(colonIndex + 1);
            DebugUtils.checkExpressionNotNull("this as java.lang.String).substring(startIndex)", value);
            // addUnsafeNonAscii lets non-ASCII values through, which add would reject.
            builder.addUnsafeNonAscii(name, value);
        }
        this.responseHeaders = builder.build();
    }

    /**
     * Byte 10 is the newline ending each line; a header name or value holding a newline would
     * break the count-then-lines layout on reading.
     */
    public final void writeTo(LineSink sink) {
        sink.writeDecimal(this.sentRequestAtMillis);
        sink.writeByte(10);
        sink.writeDecimal(this.receivedResponseAtMillis);
        sink.writeByte(10);
        sink.writeDecimal(this.hasHandshake ? 1L : 0L);
        sink.writeByte(10);
        Headers headers = this.responseHeaders;
        sink.writeDecimal(headers.size());
        sink.writeByte(10);
        int size = headers.size();
        for(int i = 0; i < size; ++i) {
            sink.writeText(headers.name(i));
            sink.writeText(": ");
            sink.writeText(headers.value(i));
            sink.writeByte(10);
        }
    }

    /**
     * The response's Headers object is stored directly rather than rebuilt.
     */
    public Entry(Response response) {
        LazyMode mode = LazyMode.NONE;
        this.cacheControlLazy = j1_2.e(mode, new CacheControlInit(this));
        this.contentTypeLazy = j1_2.e(mode, new ContentTypeInit(this));
        this.sentRequestAtMillis = response.sentRequestAtMillis();
        this.receivedResponseAtMillis = response.receivedResponseAtMillis();
        this.hasHandshake = response.handshake() != null;
        this.responseHeaders = response.headers();
    }
}
