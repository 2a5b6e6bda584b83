package views;

/**
 * The Hilt injector of TextViewExtraBold, which the view component (app.di.ViewComponent) implements.
 */
public interface TextViewExtraBoldInjector {
}
