/*
 * Sits between the singleton graph and each activity. It keeps the singleton component, hands out
 * activity builders that carry both itself and that component, and serves one lazily created
 * retained lifecycle.
 */
package app.di;

import dagger.hilt.internal.GeneratedComponent;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/**
 * Retained across the activity component's lifetime; the lifecycle provider is cached, so the same
 * lifecycle instance is reused.
 */
public final class ActivityRetainedComponent implements dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.android.components.ActivityRetainedComponent, GeneratedComponent {
    public final SingletonComponent singletonComponent;
    public final ActivityRetainedComponent self = this;
    public final Provider retainedLifecycleProvider;

    public ActivityRetainedComponent(SingletonComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
        // DoubleCheck wraps the provider so that the first get creates the RetainedLifecycleImpl
        // and later gets return that same instance, even when calls are concurrent.
        this.retainedLifecycleProvider = DoubleCheck.provider(new RetainedLifecycleProvider());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        // Passing self ties every activity component made by this builder to this retained
        // component.
        return new ComponentBuilders.ActivityCBuilder(singletonComponent, self);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (ActivityRetainedLifecycle) retainedLifecycleProvider.get();
    }
}
