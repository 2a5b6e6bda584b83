/*
 * Holds one named event with its parameters, origin and timestamp, and is parcelled through
 * ParcelCreator.
 */
package app.dispatch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;

import parcelable.BaseParcelable;

public final class EventRecord extends BaseParcelable {
  public static final Parcelable.Creator<EventRecord> CREATOR = new ParcelCreator(2);
  public final String name;
  public final EventParams params;
  public final String origin;
  public final long timestamp;

  /**
   * Copies every field except the timestamp from an existing record, so an event can be stamped
   * again; a null event is rejected.
   */
  public EventRecord(EventRecord event, long timestamp) {

    Preconditions.checkNotNull(event);
    this.name = event.name;
    this.params = event.params;
    this.origin = event.origin;
    this.timestamp = timestamp;
  }


    public EventRecord(String name, EventParams params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }

  @Override
  public final String toString() {
    String valueOf = String.valueOf(params);
    // Example: origin "app", name "open" and a bundle holding x=1 give
    // "origin=app,name=open,params=Bundle[{x=1}]".
    return "origin=" + origin + ",name=" + name + ",params=" + valueOf;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    ParcelCreator.writeEventRecord(this, dest, flags);
  }
}
