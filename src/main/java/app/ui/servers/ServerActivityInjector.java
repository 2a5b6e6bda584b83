package app.ui.servers;

/**
 * The Hilt injector of ServerActivity, which ActivityComponent implements; the activity has no injected members.
 */
public interface ServerActivityInjector {
}
