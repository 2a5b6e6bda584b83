package views;

/**
 * The Hilt injector of EditTextRegular, which the view component (app.di.ViewComponent) implements.
 */
public interface EditTextRegularInjector {
}
