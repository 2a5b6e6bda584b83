package app.ip;

/**
 * The Hilt injector of ConnectionStatusActivity, which ActivityComponent implements; the activity has no injected members.
 */
public interface ConnectionStatusActivityInjector {
}
