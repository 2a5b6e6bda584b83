package views;

/**
 * The Hilt injector of ButtonRegular, which the view component (app.di.TypefaceProvider) implements.
 */
public interface ButtonRegularInjector {
}
