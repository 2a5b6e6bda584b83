package views;

/**
 * The Hilt injector of TextViewRegular, which the view component (app.di.ViewComponent) implements.
 */
public interface TextViewRegularInjector {
}
