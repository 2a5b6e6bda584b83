package app.host;

/**
 * The Hilt injector of SupportActivity, which ActivityComponent implements; the activity has no injected members.
 */
public interface HostInjector {
}
