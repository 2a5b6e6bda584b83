/*
 * Wraps a Bundle of event parameters as a Parcelable that can be iterated by key and written into
 * a Parcel.
 */
package app.dispatch;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;

import parcelable.BaseParcelable;
import writer.ParcelWriter;

public final class EventParams extends BaseParcelable implements Iterable {
  public static final Parcelable.Creator<EventParams> CREATOR = new ParcelCreator(1);
  public final Bundle params;

  public EventParams(Bundle params) {
    this.params = params;
  }


    @Override
    public final Iterator iterator() {
        return new BundleKeyIterator(this);
    }


    public final Bundle getParamsCopy() {
    // Callers and writeToParcel each get a fresh Bundle, so changes to the copy leave params
    // untouched.
    return new Bundle(params);
  }

  public final Double getDoubleValue() {
    // Bundle.getDouble gives 0.0 when the "value" key is absent, so the boxed result is never
    // null.
    return params.getDouble("value");
  }

  @Override
  public final String toString() {
    return params.toString();
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    int headerStart = ParcelWriter.beginHeader(20293, dest);
    ParcelWriter.writeBundle(dest, 2, getParamsCopy());
    ParcelWriter.finishHeader(headerStart, dest);
  }
}
