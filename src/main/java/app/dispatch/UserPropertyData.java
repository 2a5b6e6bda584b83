/*
 * Final fields for one user property write: app id, origin, name, timestamp and an untyped value.
 */
package app.dispatch;

import com.google.android.gms.common.internal.Preconditions;

public final class UserPropertyData {
    public final String origin;
    public final String appId;

    public final String name;
    public final long timestamp;

    public final Object value;

    public UserPropertyData(
            String appId,
            String origin,
            String name,
            long timestamp,
            Object value) {
        // The app id and name must be non-empty; origin and value are stored unchecked and may be
        // null.
        Preconditions.checkNotEmpty(appId);
        Preconditions.checkNotEmpty(name);
        this.appId = appId;
        this.origin = origin;
        this.name = name;
        this.timestamp = timestamp;
        this.value = value;
    }
}
