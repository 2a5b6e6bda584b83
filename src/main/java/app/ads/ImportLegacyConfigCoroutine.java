/*
 * Migrates a legacy JSON config kept under "ang_config" in the app's default-named shared
 * preferences into ConfigManager, then removes that key. The outcome has three states: TRUE when
 * every step finished, FALSE when any step threw, and null when there was nothing to migrate. Only
 * the first two launch a toast coroutine in the received scope. invoke builds a fresh instance
 * through create and runs its invokeSuspend directly. The body has no suspension point.
 */
package app.ads;

import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import com.google.gson.Gson;

import android.content.Context;
import android.content.SharedPreferences;

import app.config.ConfigManager;

import com.pelderio.v2ray.app.ui.home.MainActivity;
import com.pelderio.v2ray.app.v2ray.dto.AngConfig;

public final class ImportLegacyConfigCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MainActivity activity;
    /**
     * Set by create to the scope it receives; invokeSuspend casts it back and uses it to launch
     * the toast.
     */
    public Object scope;

    public ImportLegacyConfigCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object scopeObj, Continuation continuation) {
        ImportLegacyConfigCoroutine coroutine = new ImportLegacyConfigCoroutine(this.activity, continuation);
        coroutine.scope = scopeObj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The arguments are cast to a scope and a continuation, so any other types throw
        // ClassCastException.
        ImportLegacyConfigCoroutine coroutine = (ImportLegacyConfigCoroutine) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Boolean success;
        CoroutineSingletons coroutinesuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        Lazy helper = ConfigManager.lazyStore;
        MainActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "c");
        try {
            // The package name plus "_preferences" is the file Android's default shared
            // preferences use, so this reads the same store.
            String prefsFile = activity.getPackageName() + "_preferences";
            int mode = Context.MODE_PRIVATE;
            SharedPreferences sharedPrefs = activity.getSharedPreferences(prefsFile, mode);
            // A missing key yields the empty string, which isBlank treats as nothing to migrate,
            // giving null.
            String json = sharedPrefs.getString("ang_config", "");
            if (json != null && !StringsKt.isBlank(json)) {
                Gson jsonBuilder = new Gson();
                // Malformed JSON makes Gson throw, and the catch below turns that into FALSE.
                AngConfig config = jsonBuilder.fromJson(json, AngConfig.class);
                int v = config.getVmess().size();
                // The size is read once, so the loop migrates the entries present at the start, in
                // list order, before preferences, settings and servers.
                for (int i = 0; i < v; i++) {
                    ConfigManager.migrateLegacyVmess(config.getVmess().get(i));
                }
                ConfigManager.migrateLegacyPreferences(sharedPrefs);
                ConfigManager.migrateLegacySettings(config, sharedPrefs);
                ConfigManager.migrateLegacyServers(config);
                // The key is removed only after every migrate call has returned, so a failure
                // leaves it in place and a later run reads it again.
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.remove("ang_config");
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                editor.apply();
                success = Boolean.TRUE;
            } else {
                success = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            success = Boolean.FALSE;
        }
        if (success != null) {
            // The toast is launched on the main dispatcher in the caller's scope.
            BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ShowMigrationToastCoroutine(success, activity, null));
        }
        return Unit.INSTANCE;
    }
}
