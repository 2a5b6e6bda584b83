package app.page;

/**
 * The Hilt injector of FaqActivity, which ActivityComponent implements; the activity has no injected members.
 */
public interface PageInjector {
}
