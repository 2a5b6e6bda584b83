/*
 * Observer of String values that ignores each value it receives. Equality and hashing go through
 * the shared NoOpStringLambda instance, so any two StringChangeObserver objects compare equal and
 * share one hash code.
 */
package app.ads;

import androidx.lifecycle.Observer;

public final class StringChangeObserver implements Observer {
    @Override
    public final void onChanged(Object value) {
        // A non-String value throws ClassCastException here; a String is discarded.
        String text = (String) value;
    }

    @Override
    public final boolean equals(Object other) {
        boolean same = false;
        if (other instanceof Observer && other instanceof StringChangeObserver) {
            ((StringChangeObserver) other).getClass();
            NoOpStringLambda instance = NoOpStringLambda.instance;
            same = instance.equals(instance);
        }
        return same;
    }

    @Override
    public final int hashCode() {
        NoOpStringLambda instance = NoOpStringLambda.instance;
        return instance.hashCode();
    }
}
