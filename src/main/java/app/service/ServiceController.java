package app.service;

import androidx.tracing.Trace;

/**
 * Tells AppInitializer whether its startup work is traced.
 */
public final class ServiceController {
    private ServiceController() {
    }

    public static boolean isTraceEnabled() {
        return Trace.isEnabled();
    }
}
