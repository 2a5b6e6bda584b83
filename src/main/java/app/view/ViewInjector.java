package app.view;

/**
 * The Hilt injector of PrivacyActivity, which ActivityComponent implements; the activity has no injected members.
 */
public interface ViewInjector {
}
