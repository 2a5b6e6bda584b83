/*
 * Static helpers for exception reporting, string decryption, time formatting and root checks.
 * describeException builds the text that logToCrashlytics attaches before recording the exception.
 * Both decrypt methods Base64-decode their input and run AES/CTR/NoPadding with the same IV
 * string, keyed by StringHasher.hash over getSignatureHash's result plus a constant suffix.
 * decryptWithDeviceKey also puts the stored unique device id in front, so a text encrypted for one
 * method decrypts to wrong bytes, not an error, with the other. formatDuration and checkRoot stand
 * alone, and the public isRooted flag is the only static state.
 */
package com.pelderio.v2ray.app.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import hashing.StringHasher;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import app.prefs.PrefKey;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class DeviceUtils {

    /**
     * Appends up to four " label : value / " segments, in the order message, localized message,
     * stack trace, toString, and skips each one whose value is empty. For example, new
     * Exception("x") gives " message : x /  localizedMessage : x / " followed by the stack trace
     * and " exception text : java.lang.Exception: x / ". Throwable's default getLocalizedMessage
     * returns the message, so both segments usually repeat it. A null exception is rejected by the
     * Kotlin null check.
     */
    public static String describeException(Exception exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        String description = !TextUtils.isEmpty(exception.getMessage()) ? " message : " + exception.getMessage() + " / " : "";
        if (!TextUtils.isEmpty(exception.getLocalizedMessage())) {
            StringBuilder builder = new StringBuilder(description).append(" localizedMessage : ");
            builder.append(exception.getLocalizedMessage());
            builder.append(" / ");
            description = builder.toString();
        }
        if (exception.getStackTrace() != null && exception.getStackTrace().length > 0) {
            StringBuilder builder = new StringBuilder(description).append(" stackTrace : ");
            builder.append(Arrays.toString(exception.getStackTrace()));
            builder.append(" / ");
            description = builder.toString();
        }
        // With Throwable's default toString this value is never empty, because it includes the
        // class name.
        if (exception.toString().length() > 0) {
            StringBuilder builder = new StringBuilder(description).append(" exception text : ");
            builder.append(exception);
            builder.append(" / ");
            description = builder.toString();
        }
        return description;
    }

    /**
     * Key material is UTF-8 of hash(device id + signature string + suffix). The device id comes
     * from stored preferences, so a text only decrypts correctly while that id matches the one
     * used to encrypt it.
     */
    public static String decryptWithDeviceKey(Context context, String encrypted) {
        try {
            // CTR mode with no padding yields exactly as many plaintext bytes as decoded input
            // bytes, and a wrong key gives garbled text, not an exception.
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            String string = PrefKey.UNIQUE_DEVICE_ID.getString();
            // init accepts the key only if the hash string encodes to 16, 24 or 32 UTF-8 bytes.
            // The IV string is 16 ASCII characters, which is the AES block size.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(
                            StringHasher.hash(string + getSignatureHash(context) + "org.example.app").getBytes(Charsets.UTF_8),
                            "AES"),
                    new IvParameterSpec("5183666c72eec9e4".getBytes(Charsets.UTF_8)));
            // Flag 0 is Base64.DEFAULT. Malformed input throws IllegalArgumentException, which
            // leaves through the catch below like every other failure.
            byte[] doFinal = cipher.doFinal(
                    Base64.decode(encrypted, 0));
            Intrinsics.checkNotNull(doFinal);

            return new String(doFinal, Charsets.UTF_8);
        } catch (Throwable thrown) {
            // Any Throwable, including the checked crypto exceptions, reaches the caller unchanged
            // even though none is declared.
            throw sneakyThrow(thrown);
        }
    }

    public static boolean isRooted = false;

    /**
     * Same cipher, IV and suffix as decryptWithDeviceKey, but without the device id in the key.
     * Crypto failures surface as the declared checked exceptions.
     */
    public static String decryptWithPackageKey(Context context, String str) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Intrinsics.checkNotNullParameter(context, "context");
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(
                        StringHasher.hash(
                                getSignatureHash(context) + "org.example.app").getBytes(Charsets.UTF_8),
                        "AES"),
                new IvParameterSpec("5183666c72eec9e4".getBytes(Charsets.UTF_8)));
        byte[] doFinal = cipher.doFinal(
                Base64.decode(str, 0));
        Intrinsics.checkNotNull(doFinal);

        return new String(doFinal, Charsets.UTF_8);
    }

    public static String getSignatureHash(Context context) {
        try {
            String str = "3082058930820371a00302010202150096643cf074b408fabfdb03ad4b2771a5d994565c300d06092a864886f70d01010b05003074310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e205669657731143012060355040a130b476f6f676c6520496e632e3110300e060355040b1307416e64726f69643110300e06035504031307416e64726f69643020170d3233303533313037333835355a180f32303533303533313037333835355a3074310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e205669657731143012060355040a130b476f6f676c6520496e632e3110300e060355040b1307416e64726f69643110300e06035504031307416e64726f696430820222300d06092a864886f70d01010105000382020f003082020a0282020100a1070e353c122c9c4ce83f4a396931bc494c706a09f65b061a35dbea2df5445ef092e6b1f34182a74bf4f9ea96e02aa4e502b12d1ea03550acaaf92657d956d8ca595fa66c74868d9a2986de73276d97f7721822f567400a3441f3b1ff53796f8659f489eb60dc3ce21dacc67b7b16715da05f09ea5138768590d900868bd97b794ce909f16ae6f0df186c4ae693b71ecf4ba119e8312467605e2d759f49ce57b68dca390b57f2ad74966b00373ff5d1cc99dff9cdbe015e9be2c67460f5d1b91f6dc0cb0a43ec60296ded610caa25cbfadf8cfc5e0b29726c2aa2c797ae66b9654c26b951583bf6b9fac871d687067e23cfb002f00a4ce1ab95c3c0aba6627ecb531765dfe201bb608853c3e47527050ce0dba42d37de83d0d7af3b0bc9f7688cd413962b2c7d5ce222749c6bd2754df12b20a134702e1f972f2bab85ffde570c7b18dd407b603d2414838b4af627f55ade7630965ea8b0cbe361c5dbf307d14edc11fbaed17866d4f2f1e62988962d086c3a646fc7931abcf6539adc9899302cc9ff6c84c643bbb719907c93fba71990f6e57a2ac4ed5f497b4fb18f20046fd1089f2b800565ff0d8bd00d89e616ea999cacca9d77fee4c847278f5e0324588b3293a5135a0ba7287fd789d32782fad7d7bb1be6dc2197360e8cf7386fbb25f7560bd0cf625d3d42aca108e53d6fb7b8e7542ce2a08d37f9418351686bdcab0203010001a310300e300c0603551d13040530030101ff300d06092a864886f70d01010b050003820201000323b5200b8b71f2115dc3619d7235e145d069b6ef5400ee41eab5510fec53b458ff656511cb84fd67ec0862a5c4f25decaaa9d4e9ff0c99e769e87f2897bcb07ebbd3fd331df0f2daf1154a1070e7e2c793f9298dac26b2558fa961277dbf33e32f28e2d2a389b44574e23afc485731a9a6dcf353a5a322d7b22cba25d438176a2c50ea93cf55610b180e6596c2c7b376a391b73d22cf648b0ece469f979af295079e99b1453b26a0dd3522efeb807b64a24ea19d75de1702379efefe03fd3f681b053892e34bbbf449ad1f99604a67e1914685220d715803badc9897e9ca4016cbd632561907b17efd61b268e8b6dd7bdec137aa87350c88c5790d58f29df1bc704b55805525592a1ef76b3615ec26058ca8c3af302f81ad8dd82444a8980b992a8d29d52a113e4f0410f02c46707fddf3d707d43de5e22b85d578caaa62b4a73c34b4c261d9a6c879f6733b52a9a66808795681fa882e300342757cca249cae36c9fcc552f5acb4028c62f333f311ad74552a122ad66d1cfb0c48a2a70dd3799ccb9a1378fa4a9c37e04a3e1ef07f1855cc581f18200217e5df2daf1f41c79e12142213e169e22289f728f717018e78a500871a27fbbe6a897d79f569db96f699802029bd49e705fed41c90a9e1bf15c6abb0543766d96668508f9efa381e803e7985091cdd6e2f49e1b0b389c7fdfd93334e361539488ca266be1a874436";

            PackageManager packageManager = context.getPackageManager();
            // the embedded certificate is used; the installed package's signer is only read when it is empty
            if (str.length() != 0) {
                return str;
            }
            // Below API 28 the first entry of the older signatures array is used. From 28 onward
            // the first APK content signer is used. Either is rendered as hex characters by
            // toCharsString.
            if (Build.VERSION.SDK_INT < 28) {
                return packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toCharsString();
            }
            return packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES).signingInfo.getApkContentsSigners()[0].toCharsString();
        } catch (Exception e) {
            // Any lookup failure yields an empty string, which both decrypt methods then hash into
            // a different key.
            return "";
        }
    }

    /**
     * Takes seconds, drops whole days, and prints zero-padded hours, minutes and seconds. For
     * example, 90061 leaves 3661 after % 86400, giving 1 h, 61 s, then 1 min and 1 s, so
     * "01:01:01".
     */
    public static String formatDuration(int i) {
        int i2 = i % 86_400;
        int i3 = i2 / 3_600;
        int i4 = i2 % 3_600;
        int i5 = i4 / 60;
        int i6 = i4 % 60;
        Object[] objArr = {Integer.valueOf(i3), Integer.valueOf(i5), Integer.valueOf(i6)};
        return String.format("%02d:%02d:%02d", Arrays.copyOf(objArr, 3));
    }

    /**
     * Checks run from cheapest to costliest: build tags, then a file check, then a child process.
     * The first positive check returns true.
     */
    public static boolean checkRoot() {
        String str = Build.TAGS;
        if (str != null && str.contains("test-keys")) {
            return true;
        }
        try {
            if (new File("/system/app/Superuser.apk").exists()) {
                return true;
            }
        } catch (Exception ignored) {
        }
        ShellCommand checkSuBinary = ShellCommand.check_su_binary;
        ArrayList<String> output = new ArrayList<>();
        Process process;
        try {
            // If the command cannot be started, the device is reported as not rooted rather than
            // an exception being thrown.
            process = Runtime.getRuntime().exec(checkSuBinary.command);
        } catch (Exception ignored) {
            // the command could not be started
            return false;
        }
        new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        try {
            // Only standard output is read, until end of stream. A read error is printed, and the
            // lines collected so far still decide the result.
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                Log.d("com.pelderio.v2ray.app.utils.f", "--> Line received: " + line);
                output.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        process.destroy();
        Log.d("com.pelderio.v2ray.app.utils.f", "--> Full response was: " + output);
        // Any line of output from the check command counts as rooted.
        return !output.isEmpty();
    }

    /**
     * Building and sending the report never throws to the caller, because every exception is
     * swallowed.
     */
    public static void logToCrashlytics(String className, String functionName, Exception exception, String otherString) {
        try {
            String string = "Class : " + className + " / Function : " + functionName + " / Exception : "
                    + describeException(exception) + " / Other : " + otherString;
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            // stores the description as the "Other Logs" custom key, then records the exception
            crashlytics.setCustomKey("Other Logs", string);
            // setCustomKey replaces the previous value for the same key, so only the latest
            // description accompanies later reports.
            crashlytics.recordException(exception);
        } catch (Exception ignored) {
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown as is. The RuntimeException
        // return type lets callers write "throw sneakyThrow(t)" so the compiler sees the path end.
        throw (T) thrown;
    }
}
