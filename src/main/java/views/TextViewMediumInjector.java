package views;

/**
 * The Hilt injector of TextViewMedium, which the view component (app.di.TypefaceProvider) implements.
 */
public interface TextViewMediumInjector {
}
