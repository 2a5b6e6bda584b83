package views;

/**
 * The Hilt injector of EditTextRegular, which the view component (app.di.TypefaceProvider) implements.
 */
public interface EditTextRegularInjector {
}
