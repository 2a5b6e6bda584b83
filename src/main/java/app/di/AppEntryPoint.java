package app.di;

/**
 * Hilt's injector entry point of the application (App_GeneratedInjector); App has no injected
 * fields, so it has no members.
 */
public interface AppEntryPoint {
}
