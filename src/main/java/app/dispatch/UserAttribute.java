/*
 * Holds a named user attribute with a timestamp, an origin and a value kept in a long, double or
 * string field, and is parcelled through ParcelCreator. The generic constructor fills at most one
 * value field, and getValue reads the fields back in a fixed priority.
 */
package app.dispatch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;

import parcelable.BaseParcelable;

public final class UserAttribute extends BaseParcelable {
  public static final Parcelable.Creator<UserAttribute> CREATOR = new ParcelCreator(3);

  public final String name;
  public final String origin;
  public final int type;
  public final String stringValue;
  public final Long longValue;
  public final long timestamp;
  public final Double doubleValue;

  /**
   * Takes every field directly. For type 1 the double field comes from floatValue widened to
   * double (1.5f becomes 1.5) and the doubleValue argument is ignored; other types keep
   * doubleValue and ignore floatValue.
   */
  public UserAttribute(int type, String name, long timestamp, Long longValue, Float floatValue, String stringValue, String origin, Double doubleValue) {

    this.type = type;
    this.name = name;
    this.timestamp = timestamp;
    this.longValue = longValue;
    if (type == 1) {
      Double d;
      if (floatValue != null) {
        d = floatValue.doubleValue();
      } else {
        d = null;
      }
      this.doubleValue = d;
    } else {
      this.doubleValue = doubleValue;
    }
    this.stringValue = stringValue;
    this.origin = origin;
  }

    /**
     * Sets type 2 and sorts the value by its runtime class. A null value leaves all three fields
     * null. Any other class, such as Integer or Float, throws IllegalArgumentException, as does an
     * empty name.
     */
    public UserAttribute(long timestamp, Object value, String name, String origin) {
        Preconditions.checkNotEmpty(name);
        this.type = 2;
        this.name = name;
        this.timestamp = timestamp;
        this.origin = origin;
        if (value == null) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = null;
        } else if (value instanceof Long) {
            this.longValue = (Long) value;
            this.doubleValue = null;
            this.stringValue = null;
        } else if (value instanceof String) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = (String) value;
        } else {
            if (!(value instanceof Double)) {
                throw new IllegalArgumentException("User attribute given of un-supported type");
            }
            this.longValue = null;
            this.doubleValue = (Double) value;
            this.stringValue = null;
        }
    }


    public UserAttribute(UserPropertyData userPropertyData) {
        this(userPropertyData.timestamp, userPropertyData.value, userPropertyData.name, userPropertyData.origin);
    }

  /**
   * Checks the long, then the double, then the string, and returns the first non-null one, so a
   * long wins if more than one is set; if all are null it returns null.
   */
  public final Object getValue() {
    Long l = this.longValue;
    if (l != null) {
      return l;
    }
    Double d = this.doubleValue;
    if (d != null) {
      return d;
    }
    String str = this.stringValue;
    if (str != null) {
      return str;
    }
    return null;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    ParcelCreator.writeUserAttribute(this, dest);
  }
}
