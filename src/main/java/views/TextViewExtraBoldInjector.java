package views;

/**
 * The Hilt injector of TextViewExtraBold, which the view component (app.di.TypefaceProvider) implements.
 */
public interface TextViewExtraBoldInjector {
}
