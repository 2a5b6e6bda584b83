// Stand-in for Google Mobile Ads' InitializationStatus: handed to the init listener, no member is read.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
