package app.ads;

import android.util.Log;

import app.prefs.PrefKey;

import com.pelderio.v2ray.app.ui.home.MainActivity;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Preloads the connect interstitial. It needs ads enabled, the ad ready, no connect ad pending or
 * loading, the user not flagged Iranian, and isGdprChecked still false.
 */
public final class InterstitialPreloader extends b7.j_2 implements i7.p_2 {
    public final MainActivity activity;

    public InterstitialPreloader(MainActivity mainActivity, Z6.d_2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override // b7.j_2
    public final Z6.d_2 create(Object obj, Z6.d_2 continuation) {
        return new InterstitialPreloader(this.activity, continuation);
    }

    @Override // i7.p_2
    public final Object invoke(Object obj, Object obj2) {
        InterstitialPreloader interstitialPreloader = (InterstitialPreloader) create((t7.x_2) obj, (Z6.d_2) obj2);
        V6.l_2 unit = V6.l_2.a;
        interstitialPreloader.invokeSuspend(unit);
        return unit;
    }

    @Override // b7.j_2
    public final Object invokeSuspend(Object obj) {
        a7.a_2 coroutineSuspended = a7.a_2.COROUTINE_SUSPENDED;
        n3.a_2.q(obj);
        if (PrefKey.SHOW_ADMOB_ADS.getBoolean()) {
            int state = MainActivity.DEFAULT_CONNECTION_STATE;
            MainActivity mainActivity = this.activity;
            mainActivity.getClass();
            if (MainActivity.isConnectAdReady()) {
                if (!mainActivity.isConnectAdPending && !mainActivity.isConnectAdLoading && !PrefKey.IS_IRANIAN_USER.getBoolean() && !mainActivity.isGdprChecked) {
                    // Set before loading so a second run cannot start a parallel load. The kind-5
                    // callback clears it on success or failure, allowing a later preload.
                    mainActivity.isGdprChecked = true;
                    Log.i("intConPreload", "start");
                    String string = PrefKey.INTERSTITIAL_CONNECT_AD_UNIT.getString();
                    j7.h_2.c(string);
                    AdManagerAdRequest build = new AdManagerAdRequest.Builder().build();
                    j7.h_2.e("build(...)", build);
                    InterstitialAd.load(mainActivity, string, build, new AdLoadCallback(mainActivity, 5));
                }
            }
        }
        return V6.l_2.a;
    }
}
