package app.util

/**
 * The app's Hilt module. Its bindings are built by app.di.SwitchingProvider, which only asks
 * SingletonComponent.appModule to exist.
 */
class AppModule
