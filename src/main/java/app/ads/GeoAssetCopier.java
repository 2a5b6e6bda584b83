/*
 * Coroutine body that copies the bundled geosite.dat and geoip.dat assets into a target folder and
 * skips any file already there. It lists the asset root, keeps only names that match the two geo
 * files, drops those already on disk, then streams each remaining asset into a new file. The
 * folder is used as given, so it must already exist for FileOutputStream to open the file. invoke
 * builds a fresh instance through create and runs invokeSuspend once, with no suspension points.
 */
package app.ads;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import kotlin.io.ByteStreamsKt;

import android.content.Context;

import com.pelderio.v2ray.app.ui.home.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public final class GeoAssetCopier extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final String folder;

    public GeoAssetCopier(MainActivity mainActivity, String str, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
        this.folder = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new GeoAssetCopier(this.activity, this.folder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope passed to create is ignored; the new instance copies only the activity and the
        // folder.
        GeoAssetCopier geoAssetCopier = (GeoAssetCopier) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        geoAssetCopier.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            String[] geoFiles = {"geosite.dat", "geoip.dat"};
            Context context = this.activity;
            // A null listing skips all copying, and the coroutine still returns Unit.
            String[] assetNames = context.getAssets().list("");
            if (assetNames != null) {
                ArrayList<String> geoAssets = new ArrayList<>();
                for (String name : assetNames) {
                    // Matching is by exact name, so an asset named, say, geoip.dat.gz is not
                    // copied.
                    if (ArraysKt.contains(geoFiles, name)) {
                        geoAssets.add(name);
                    }
                }
                // Only the geo files not yet present in the target folder are copied.
                ArrayList<String> missingAssets = new ArrayList<>();
                for (String name : geoAssets) {
                    if (!new File(this.folder, name).exists()) {
                        missingAssets.add(name);
                    }
                }
                for (String name : missingAssets) {
                    File file = new File(this.folder, name);
                    // Both streams are closed through closeFinally whether the copy succeeds or
                    // throws, and the original error is rethrown after closing.
                    InputStream open = context.getAssets().open(name);
                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        try {
                            Intrinsics.checkNotNull(open);
                            // Copies with an 8192-byte buffer until the asset stream ends.
                            ByteStreamsKt.copyTo(open, fileOutputStream, 8192);
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(fileOutputStream, th);
                            throw th;
                        }
                        CloseableKt.closeFinally(fileOutputStream, null);
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(open, th);
                        throw th;
                    }
                    CloseableKt.closeFinally(open, null);
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable th) {
            // Any failure, checked IOExceptions included, leaves invokeSuspend unchanged through
            // sneakyThrow and is not wrapped.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
