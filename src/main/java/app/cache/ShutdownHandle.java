/*
 * Something that reports whether it is active and can be shut down.
 */
package app.cache;

public interface ShutdownHandle {
    boolean isActive();

    void shutdown();
}
