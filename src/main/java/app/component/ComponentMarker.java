package app.component;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Marks the hand-written Hilt components as generated components.
 */
public interface ComponentMarker extends GeneratedComponent {
}
