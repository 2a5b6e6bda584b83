package views;

/**
 * The Hilt injector of TextViewMedium, which the view component (app.di.ViewComponent) implements.
 */
public interface TextViewMediumInjector {
}
