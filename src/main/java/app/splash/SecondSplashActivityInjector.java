package app.splash;

/**
 * The Hilt injector of SecondSplashActivity, which ActivityComponent implements; the activity has no injected members.
 */
public interface SecondSplashActivityInjector {
}
