package app.panel;

/**
 * The Hilt injector of PerAppProxyActivity, which ActivityComponent implements; the activity has no injected members.
 */
public interface PanelInjector {
}
