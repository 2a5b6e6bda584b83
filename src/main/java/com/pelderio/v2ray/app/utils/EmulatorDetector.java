/*
 * A zero-argument Kotlin function whose invoke returns a boxed Boolean: true when Build properties
 * look like an emulator. It first matches Google-branded sdk_gphone and sdk_gphone64 images by
 * fingerprint, product and model. It then applies generic checks, where a nested chain of negative
 * tests falls through to true as soon as any test hits. All comparisons are case-sensitive except
 * the Xiaomi check.
 */
package com.pelderio.v2ray.app.utils;

import android.os.Build;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.text.StringsKt;

public final class EmulatorDetector extends Lambda implements kotlin.jvm.functions.Function0 {

    public static final EmulatorDetector INSTANCE = new EmulatorDetector(0);

    @Override
    public final Object invoke() {
        boolean z2;
        String str = Build.MANUFACTURER;
        String str2 = Build.BRAND;
        // Only Google-branded images reach these stricter patterns, and all three of fingerprint,
        // product and model must agree before this branch returns true.
        if (Intrinsics.areEqual(str, "Google") && Intrinsics.areEqual(str2, "google")) {
            String str3 = Build.FINGERPRINT;
            Intrinsics.checkNotNullExpressionValue(str3, "FINGERPRINT");
            if (StringsKt.startsWith(str3, "google/sdk_gphone_", false) && StringsKt.endsWith(str3, ":user/release-keys", false)) {
                String str4 = Build.PRODUCT;
                Intrinsics.checkNotNullExpressionValue(str4, "PRODUCT");
                if (StringsKt.startsWith(str4, "sdk_gphone_", false)) {
                    String str5 = Build.MODEL;
                    Intrinsics.checkNotNullExpressionValue(str5, "MODEL");
                    if (StringsKt.startsWith(str5, "sdk_gphone_", false)) {
                        z2 = true;
                        return z2;
                    }
                }
            }
            // The 64-bit image family accepts either a userdebug/dev-keys or a user/release-keys
            // build suffix.
            if (StringsKt.startsWith(str3, "google/sdk_gphone64_", false) && (StringsKt.endsWith(str3, ":userdebug/dev-keys", false) || StringsKt.endsWith(str3, ":user/release-keys", false))) {
                String str6 = Build.PRODUCT;
                Intrinsics.checkNotNullExpressionValue(str6, "PRODUCT");
                if (StringsKt.startsWith(str6, "sdk_gphone64_", false)) {
                    String str7 = Build.MODEL;
                    Intrinsics.checkNotNullExpressionValue(str7, "MODEL");
                    if (StringsKt.startsWith(str7, "sdk_gphone64_", false)) {
                        z2 = true;
                        return z2;
                    }
                }
            }
        }
        String str8 = Build.FINGERPRINT;
        Intrinsics.checkNotNullExpressionValue(str8, "FINGERPRINT");
        // Each condition in this chain is written as a negative. A fingerprint starting with
        // "generic" or "unknown", an emulator-like model or host, or a Genymotion manufacturer
        // skips the chain and reaches the final true.
        if (!StringsKt.startsWith(str8, "generic", false) && !StringsKt.startsWith(str8, "unknown", false)) {
            String str9 = Build.MODEL;
            Intrinsics.checkNotNullExpressionValue(str9, "MODEL");
            // A QC_Reference_Phone board counts as an emulator unless the manufacturer equals
            // "Xiaomi" ignoring case.
            if (!StringsKt.contains(str9, "google_sdk", false) && !StringsKt.contains(str9, "Emulator", false) && !StringsKt.contains(str9, "Android SDK built for x86", false) && (!"QC_Reference_Phone".equals(Build.BOARD) || "Xiaomi".equalsIgnoreCase(str))) {
                Intrinsics.checkNotNullExpressionValue(str, "MANUFACTURER");
                if (!StringsKt.contains(str, "Genymotion", false)) {
                    String str10 = Build.HOST;
                    Intrinsics.checkNotNullExpressionValue(str10, "HOST");
                    if (!StringsKt.startsWith(str10, "Build", false)) {
                        Intrinsics.checkNotNullExpressionValue(str2, "BRAND");
                        if (StringsKt.startsWith(str2, "generic", false)) {
                            String str11 = Build.DEVICE;
                            Intrinsics.checkNotNullExpressionValue(str11, "DEVICE");
                            if (StringsKt.startsWith(str11, "generic", false)) {
                                z2 = true;
                                return z2;
                            }
                        }
                        // When no other check has matched, the result depends only on the product
                        // being exactly "google_sdk".
                        return Intrinsics.areEqual(Build.PRODUCT, "google_sdk");
                    }
                }
            }
        }
        z2 = true;
        return z2;
    }

    /**
     * INSTANCE passes 0 here, matching the no-argument invoke.
     */
    public EmulatorDetector(int arity) {
        super(arity);
    }
}
