package app.di;

import dagger.hilt.internal.GeneratedComponent;

import app.inject.CachedProvider;
import app.util.resource.ValueProvider;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/**
 * Retained across the activity component's lifetime; the builder provider is cached, so the same
 * builder instance is reused.
 */
public final class ActivityRetainedComponent implements dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.android.components.ActivityRetainedComponent, GeneratedComponent {
    public final SingletonComponent singletonComponent;
    public final ActivityRetainedComponent self = this;
    public final ValueProvider componentBuilderProvider;

    public ActivityRetainedComponent(SingletonComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
        this.componentBuilderProvider = CachedProvider.wrap(new ComponentBuilderProvider());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new ComponentBuilders.ActivityCBuilder(singletonComponent, self);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (ActivityRetainedLifecycle) componentBuilderProvider.get();
    }
}
