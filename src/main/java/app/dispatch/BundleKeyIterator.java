package app.dispatch;

import java.util.Iterator;

/**
 * Iterates over the keys of the bundle held by an EventParams instance.
 */
public final class BundleKeyIterator implements Iterator {
  public final Iterator keyIterator;

  /**
   * Iterates the live key set of the bundle, so changing the bundle while iterating has the usual
   * key-set iterator behaviour.
   */
  public BundleKeyIterator(EventParams eventParams) {
    this.keyIterator = eventParams.params.keySet().iterator();
  }

  @Override
  public final boolean hasNext() {
    return keyIterator.hasNext();
  }

  @Override
  public final Object next() {
    return keyIterator.next();
  }

  @Override
  public final void remove() {
    throw new UnsupportedOperationException("Remove not supported");
  }
}
