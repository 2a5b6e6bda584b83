package views;

/**
 * The Hilt injector of TextViewBold, which the view component (app.di.ViewComponent) implements.
 */
public interface TextViewBoldInjector {
}
