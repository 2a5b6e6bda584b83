/*
 * Runs one delayed action chosen by kind, and casts target to the type that kind expects. Kind 0
 * hands the timestamp to a ScheduledWork. Kind 1 records it on the service's timing tracker and
 * then clears the session's pending field. Any other kind cancels a DeadlineCall's stream with a
 * deadline-exceeded status.
 */
package app.dispatch;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import calls.DeadlineCall;
import details.DetailBuilder;
import status.CallStatus;

/** Runs one of several timed actions on its target, selected by kind. */
public final class DelayedTask implements Runnable {
  public final Object target;
  public final long timestamp;
  public final int kind;

  public DelayedTask(Object target, long timestamp, int kind) {

    this.kind = kind;
    this.target = target;
    this.timestamp = timestamp;
  }

  @Override
  public final void run() {
    int kind = this.kind;
    long timestamp = this.timestamp;
    switch (kind) {
      case 0:
        ScheduledWork foo = (ScheduledWork) target;
        foo.perform(timestamp);
        break;
      case 1:
          SessionComponent bar = (SessionComponent) target;
        ((MeasurementService) bar.value).getTimingTracker().record(timestamp);
        bar.pending = null;
        break;
      default:
          DetailBuilder ho = new DetailBuilder(3);
          DeadlineCall quod = (DeadlineCall) target;
          quod.stream.appendDetails(ho);
          // Treats the timestamp as nanoseconds and splits its magnitude into whole seconds and a
          // nine-digit fraction, writing the sign separately; for example, -1500000000 yields
          // "-1.500000000s. " followed by the stream's details.
          long abs = Math.abs(timestamp);
          TimeUnit ts = TimeUnit.SECONDS;
          long nanos = abs / ts.toNanos(1);
          long nanos2 = Math.abs(timestamp) % ts.toNanos(1);
          StringBuilder sb = new StringBuilder("deadline exceeded after ");
          if (timestamp < 0) {
            sb.append('-');
          }
          sb.append(nanos);
          sb.append(String.format(Locale.US, ".%09d", Long.valueOf(nanos2)));
          sb.append("s. ");
          sb.append(ho);
          quod.stream.cancel(CallStatus.DEADLINE_EXCEEDED.withDescription(sb.toString()));
          break;
    }
  }
}
