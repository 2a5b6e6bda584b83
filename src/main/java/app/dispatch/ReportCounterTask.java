/*
 * One shared instance serves every caller, since run holds no state of its own.
 */
package app.dispatch;

public final class ReportCounterTask implements Runnable {
  public static final ReportCounterTask INSTANCE = new ReportCounterTask();

  // Increments a shared counter.
  @Override
  public final void run() {
    com.google.android.gms.internal.measurement.n1.i.incrementAndGet();
  }
}
