package com.pelderio.v2ray.app.utils;

import android.os.Build;

import j7.h_2;
import j7.i;

import r7.q_2;

public final class EmulatorDetector extends i implements i7.a_2 {

    public static final EmulatorDetector INSTANCE = new EmulatorDetector(0);

    @Override
    public final Object invoke() {
        boolean z2;
        String str = Build.MANUFACTURER;
        String str2 = Build.BRAND;
        if (h_2.a(str, "Google") && h_2.a(str2, "google")) {
            String str3 = Build.FINGERPRINT;
            h_2.e("FINGERPRINT", str3);
            if (q_2.H(str3, "google/sdk_gphone_", false) && q_2.y(str3, ":user/release-keys", false)) {
                String str4 = Build.PRODUCT;
                h_2.e("PRODUCT", str4);
                if (q_2.H(str4, "sdk_gphone_", false)) {
                    String str5 = Build.MODEL;
                    h_2.e("MODEL", str5);
                    if (q_2.H(str5, "sdk_gphone_", false)) {
                        z2 = true;
                        return z2;
                    }
                }
            }
            if (q_2.H(str3, "google/sdk_gphone64_", false) && (q_2.y(str3, ":userdebug/dev-keys", false) || q_2.y(str3, ":user/release-keys", false))) {
                String str6 = Build.PRODUCT;
                h_2.e("PRODUCT", str6);
                if (q_2.H(str6, "sdk_gphone64_", false)) {
                    String str7 = Build.MODEL;
                    h_2.e("MODEL", str7);
                    if (q_2.H(str7, "sdk_gphone64_", false)) {
                        z2 = true;
                        return z2;
                    }
                }
            }
        }
        String str8 = Build.FINGERPRINT;
        h_2.e("FINGERPRINT", str8);
        if (!q_2.H(str8, "generic", false) && !q_2.H(str8, "unknown", false)) {
            String str9 = Build.MODEL;
            h_2.e("MODEL", str9);
            if (!r7.i.K(str9, "google_sdk") && !r7.i.K(str9, "Emulator") && !r7.i.K(str9, "Android SDK built for x86") && (!"QC_Reference_Phone".equals(Build.BOARD) || "Xiaomi".equalsIgnoreCase(str))) {
                h_2.e("MANUFACTURER", str);
                if (!r7.i.K(str, "Genymotion")) {
                    String str10 = Build.HOST;
                    h_2.e("HOST", str10);
                    if (!q_2.H(str10, "Build", false)) {
                        h_2.e("BRAND", str2);
                        if (q_2.H(str2, "generic", false)) {
                            String str11 = Build.DEVICE;
                            h_2.e("DEVICE", str11);
                            if (q_2.H(str11, "generic", false)) {
                                z2 = true;
                                return z2;
                            }
                        }
                        return h_2.a(Build.PRODUCT, "google_sdk");
                    }
                }
            }
        }
        z2 = true;
        return z2;
    }

    public EmulatorDetector(int arity) {
        super(arity);
    }
}
