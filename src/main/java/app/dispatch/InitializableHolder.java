/*
 * Adds a one-time initialize step to a service-backed holder, and counts itself in the service's
 * componentCount when it is built.
 */
package app.dispatch;

/** A measurement service component that has to be initialized exactly once. */
public abstract class InitializableHolder extends ValueHolder {

  public boolean initialized;

  public InitializableHolder(MeasurementService service) {
    super(service);
    ((MeasurementService) value).componentCount++;
  }

  public final void checkInitialized() {

    if (!initialized) {
      throw new IllegalStateException("Not initialized");
    }
  }

  public final void initialize() {
    if (initialized) {
      throw new IllegalStateException("Can't initialize twice");
    }
    // Only a false result from canInitialize marks the holder initialized and notifies the
    // service; a true result leaves it uninitialized, so initialize may run again.
    boolean b = canInitialize();
    if (!b) {
      ((MeasurementService) value).onComponentInitialized();
      initialized = true;
    }
  }

  public abstract boolean canInitialize();
}
