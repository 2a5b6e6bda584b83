package app.splash;

/**
 * The Hilt injector of SplashActivity, which ActivityComponent implements; the activity has no injected members.
 */
public interface SplashActivityInjector {
}
