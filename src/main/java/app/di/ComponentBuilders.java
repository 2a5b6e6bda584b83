/*
 * Chains Hilt's component creation. Each builder captures the parent components it was made with,
 * and build() creates a new child component from them. Every component below the singleton
 * therefore carries the singleton, and the activity and view-model components also carry the
 * activity-retained component. The setters Hilt calls before build() (holder, activity, saved
 * state handle, lifecycle, view) take their argument and return the same builder without storing
 * it. They may be called in any order, and the components built here never see those arguments.
 */
package app.di;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.SavedStateHandle;

import app.util.ModelMapper;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * The builders Hilt's runtime asks the components for, each making the next component down:
 * singleton, activity-retained, activity and view-model, activity and view.
 */
public final class ComponentBuilders {
    /**
     * Only a namespace for the nested builders; it cannot be instantiated from outside.
     */
    private ComponentBuilders() {
    }

    /** SingletonComponent.retainedComponentBuilder(). */
    public static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
        private final SingletonComponent singletonComponent;

        public ActivityRetainedCBuilder(SingletonComponent singletonComponent) {
            this.singletonComponent = singletonComponent;
        }

        @Override
        public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
            return this;
        }

        @Override
        public ActivityRetainedComponent build() {
            // Each call to build() makes a new component, even on the same builder.
            return new ActivityRetainedComponent(singletonComponent);
        }
    }

    /** ActivityRetainedComponent.activityComponentBuilder(). */
    public static final class ActivityCBuilder implements ActivityComponentBuilder {
        private final SingletonComponent singletonComponent;
        private final ActivityRetainedComponent activityRetainedComponent;

        public ActivityCBuilder(SingletonComponent singletonComponent, ActivityRetainedComponent activityRetainedComponent) {
            this.singletonComponent = singletonComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            return this;
        }

        @Override
        public ActivityComponent build() {
            return new ActivityComponent(singletonComponent, activityRetainedComponent);
        }
    }

    /** The view-model component builder of ActivityComponent's factory. */
    public static final class ViewModelCBuilder implements ViewModelComponentBuilder {
        private final SingletonComponent singletonComponent;
        private final ActivityRetainedComponent activityRetainedComponent;

        public ViewModelCBuilder(SingletonComponent singletonComponent, ActivityRetainedComponent activityRetainedComponent) {
            this.singletonComponent = singletonComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            return this;
        }

        @Override
        public ViewModelComponent build() {
            // Gets the same two parents as the activity component, and nothing from the activity
            // or saved state.
            return new ViewModelComponent(singletonComponent, activityRetainedComponent);
        }
    }

    /** ActivityComponent.viewComponentBuilder(): the fonts of the custom views. */
    public static final class ViewCBuilder implements ViewComponentBuilder {
        /**
         * The view builder keeps only the singleton; neither activity-level component is passed on
         * to views.
         */
        private final SingletonComponent singletonComponent;

        public ViewCBuilder(SingletonComponent singletonComponent) {
            this.singletonComponent = singletonComponent;
        }

        @Override
        public ViewComponentBuilder view(View view) {
            return this;
        }

        @Override
        public ViewComponent build() {
            // Each build gives the view component the singleton and a new ModelMapper made with
            // 12, so view components built here never share a mapper instance.
            return new ViewComponent(singletonComponent, new ModelMapper(12));
        }
    }
}
