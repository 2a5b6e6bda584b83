package app.frame;

/**
 * The Hilt injector of SettingActivity, which ActivityComponent implements; the activity has no injected members.
 */
public interface FrameInjector {
}
