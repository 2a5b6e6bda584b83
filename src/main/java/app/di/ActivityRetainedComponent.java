package app.di;

import app.component.ComponentMarker;

import app.inject.CachedProvider;
import app.inject.ValueProvider;

/**
 * Retained across the activity component's lifetime; the builder provider is cached, so the same
 * builder instance is reused.
 */
public final class ActivityRetainedComponent implements dagger.hilt.android.internal.managers.a_2, dagger.hilt.android.internal.managers.e_2, ComponentMarker {
    public final SingletonComponent singletonComponent;
    public final ActivityRetainedComponent self = this;
    public final ValueProvider componentBuilderProvider;

    public ActivityRetainedComponent(SingletonComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
        this.componentBuilderProvider = CachedProvider.wrap(new ComponentBuilderProvider());
    }
}
