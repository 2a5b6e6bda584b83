package app.dispatch;

import android.os.SystemClock;

import util.SystemTimeSource;

/** A name paired with the elapsed realtime at which it was recorded. */
public final class SessionMarker {
  public final String name;
  public final long startTime;

  /**
   * The time comes from the elapsed realtime clock, which keeps counting during sleep and is
   * unaffected by wall-clock changes. Fetching the clock makes a missing manager fail fast.
   */
  public SessionMarker(ServiceManager appManager, String name) {

    this.name = name;
    SystemTimeSource clock = (SystemTimeSource) appManager.getClock();
    clock.getClass();
    this.startTime = SystemClock.elapsedRealtime();
  }
}
