package app.ads;

import O4.g0_2;

import android.content.Context;

import com.pelderio.v2ray.app.ui.home.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Copies geosite.dat and geoip.dat from the app assets into folder, skipping any already there.
 */
public final class GeoAssetCopier extends b7.j_2 implements i7.p_2 {
    public final MainActivity activity;
    public final String folder;

    public GeoAssetCopier(MainActivity mainActivity, String str, Z6.d_2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
        this.folder = str;
    }

    @Override // b7.j_2
    public final Z6.d_2 create(Object obj, Z6.d_2 continuation) {
        return new GeoAssetCopier(this.activity, this.folder, continuation);
    }

    /**
     * Runs the body at once on the calling thread, and always returns Unit.
     */
    @Override // i7.p_2
    public final Object invoke(Object obj, Object obj2) {
        GeoAssetCopier geoAssetCopier = (GeoAssetCopier) create((t7.x_2) obj, (Z6.d_2) obj2);
        V6.l_2 unit = V6.l_2.a;
        geoAssetCopier.invokeSuspend(unit);
        return unit;
    }

    @Override // b7.j_2
    public final Object invokeSuspend(Object obj) {
        try {
            a7.a_2 coroutineSuspended = a7.a_2.COROUTINE_SUSPENDED;
            n3.a_2.q(obj);
            String[] geoFiles = {"geosite.dat", "geoip.dat"};
            Context context = this.activity;
            // Only top-level asset names are listed. A null listing copies nothing.
            String[] assetNames = context.getAssets().list("");
            if (assetNames != null) {
                ArrayList<String> geoAssets = new ArrayList<>();
                for (String name : assetNames) {
                    // Names must match one of the two geo files exactly; every other asset is
                    // ignored.
                    if (W6.j_2.L(name, geoFiles)) {
                        geoAssets.add(name);
                    }
                }
                // Only the geo files not yet present in the target folder are copied.
                ArrayList<String> missingAssets = new ArrayList<>();
                for (String name : geoAssets) {
                    // Only existence is checked; size and contents of a present file are never
                    // compared.
                    if (!new File(this.folder, name).exists()) {
                        missingAssets.add(name);
                    }
                }
                for (String name : missingAssets) {
                    File file = new File(this.folder, name);
                    // The output stream is opened inside the input's try, so a failure at any step
                    // still reaches the input's cleanup.
                    InputStream open = context.getAssets().open(name);
                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        try {
                            j7.h_2.c(open);
                            g0_2.h(open, fileOutputStream);
                        } catch (Throwable th) {
                            O5.q_2.g(fileOutputStream, th);
                            throw th;
                        }
                        O5.q_2.g(fileOutputStream, null);
                    } catch (Throwable th) {
                        O5.q_2.g(open, th);
                        throw th;
                    }
                    O5.q_2.g(open, null);
                }
            }
            return V6.l_2.a;
        } catch (Throwable th) {
            // Checked failures such as IOException leave undeclared. Files copied before the
            // failure stay in place.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
