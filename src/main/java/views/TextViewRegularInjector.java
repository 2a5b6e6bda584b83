package views;

/**
 * The Hilt injector of TextViewRegular, which the view component (app.di.TypefaceProvider) implements.
 */
public interface TextViewRegularInjector {
}
