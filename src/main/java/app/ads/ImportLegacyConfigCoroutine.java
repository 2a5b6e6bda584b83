package app.ads;

import A3.x0_2;

import android.content.Context;
import android.content.SharedPreferences;

import app.config.ConfigManager;

import com.pelderio.v2ray.app.ui.home.MainActivity;
import com.pelderio.v2ray.app.v2ray.dto.AngConfig;

/**
 * Moves an old "ang_config" JSON blob from shared preferences into ConfigManager, then reports the
 * outcome with a toast.
 */
public final class ImportLegacyConfigCoroutine extends b7.j_2 implements i7.p_2 {

    public final MainActivity activity;
    public Object scope;

    public ImportLegacyConfigCoroutine(MainActivity mainActivity, Z6.d_2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Z6.d_2 create(Object scopeObj, Z6.d_2 continuation) {
        ImportLegacyConfigCoroutine coroutine = new ImportLegacyConfigCoroutine(this.activity, continuation);
        coroutine.scope = scopeObj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ImportLegacyConfigCoroutine coroutine = (ImportLegacyConfigCoroutine) create((t7.x_2) p1, (Z6.d_2) p2);
        V6.l_2 unit = V6.l_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Boolean success;
        a7.a_2 coroutinesuspended = a7.a_2.COROUTINE_SUSPENDED;
        n3.a_2.q(result);
        t7.x_2 scope = (t7.x_2) this.scope;
        V6.j_2 helper = ConfigManager.lazyStore;
        MainActivity activity = this.activity;
        j7.h_2.f("c", activity);
        try {
            // The preferences file name comes from the activity, so it must match the file the old
            // data was written to.
            String prefsFile = x0_2.a(activity);
            int mode = Context.MODE_PRIVATE;
            SharedPreferences sharedPrefs = activity.getSharedPreferences(prefsFile, mode);
            String json = sharedPrefs.getString("ang_config", "");
            // Null or blank JSON means there is nothing to migrate; success stays null and no
            // toast is shown.
            if (json != null && !r7.q_2.B(json)) {
                H5.m_2 jsonBuilder = new H5.m_2();
                AngConfig config = (AngConfig) jsonBuilder.b(AngConfig.class, json);
                // Vmess entries are migrated before preferences, settings and servers; keep this
                // order when changing it.
                int v = config.getVmess().size();
                for (int i = 0; i < v; i++) {
                    ConfigManager.migrateLegacyVmess(config.getVmess().get(i));
                }
                ConfigManager.migrateLegacyPreferences(sharedPrefs);
                ConfigManager.migrateLegacySettings(config, sharedPrefs);
                ConfigManager.migrateLegacyServers(config);
                SharedPreferences.Editor editor = sharedPrefs.edit();
                // The key is removed only after every migration step returns, so a thrown step
                // leaves the data for the next attempt.
                editor.remove("ang_config");
                editor.apply();
                success = Boolean.TRUE;
            } else {
                success = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a JSON parse failure, is reported to the user as a failed
            // import.
            success = Boolean.FALSE;
        }
        if (success != null) {
            A7.f_2 dispatcher = t7.H_2.a;
            // The toast is launched on the y7.n_2.a dispatcher in the caller's scope.
            t7.A_2.n(scope, y7.n_2.a, null, new ShowConnectToastCoroutine(success, activity, null), 2);
        }
        return V6.l_2.a;
    }
}
