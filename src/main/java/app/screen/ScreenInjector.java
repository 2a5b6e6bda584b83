package app.screen;

/**
 * The Hilt injector of AboutActivity, which ActivityComponent implements; the activity has no injected members.
 */
public interface ScreenInjector {
}
