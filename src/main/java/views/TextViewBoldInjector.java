package views;

/**
 * The Hilt injector of TextViewBold, which the view component (app.di.TypefaceProvider) implements.
 */
public interface TextViewBoldInjector {
}
