package app.util;

import java.io.IOException;

import app.network.HttpResult;

/**
 * Takes the encrypted profile list out of a profiles answer. The kind is the merged-class selector
 * the components pass (12); the font module instance of ViewComponent is one too.
 */
public final class ModelMapper {
    public final int kind;

    public ModelMapper(int kind) {
        this.kind = kind;
    }

    /** A failed status throws, so the list flow ends in its caller's error path. */
    public String toBody(HttpResult result) throws IOException {
        // Only 2xx passes, and any other code throws. The body is returned unchanged and is not
        // parsed.
        if (result.code < 200 || result.code >= 300) {
            throw new IOException("profiles: HTTP " + result.code);
        }
        return result.body;
    }
}
