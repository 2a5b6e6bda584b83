package app.ads;

/**
 * Marker interface with no members.
 * The Hilt injector of MainActivity, which ActivityComponent implements; the activity has no injected members.
 */
public interface MainActivityInjector {
}
