package views;

/**
 * The Hilt injector of ButtonRegular, which the view component (app.di.ViewComponent) implements.
 */
public interface ButtonRegularInjector {
}
