package component;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * A Hilt view that holds its view component; getComponent is Hilt's generatedComponent.
 */
public interface ComponentHolder extends GeneratedComponentManager<Object> {
    Object getComponent();

    @Override
    default Object generatedComponent() {
        return getComponent();
    }
}
