/*
 * Handles one event object passed as the single argument, picked by kind: kind 0 handles a
 * LocationSelectedEvent and any other kind a DisconnectEvent. For a new location it clears the
 * smart-VPN flag and may switch the UI to disconnected. It then updates the screen on the UI
 * thread, resets ConnectionHelper, and schedules the store-and-import step for 500 ms later.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import android.os.Handler;
import android.os.Looper;

import app.config.ConnectionHelper;
import app.events.DisconnectEvent;
import app.events.LocationSelectedEvent;
import app.prefs.PrefKey;

import com.pelderio.v2ray.app.ui.home.MainActivity;

public final class MainEventLambda extends Lambda implements Function1 {
    public final int kind;
    public final MainActivity activity;

    public MainEventLambda(MainActivity mainActivity, int kind) {
        super(1);
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object object) {
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        return switch (this.kind) {
            default -> {
                // The cast is the event's only use. This branch acts on activity state alone and
                // skips the UI change while an auto-connect is in progress.
                DisconnectEvent disconnectEvent = (DisconnectEvent)object;
                if (!mainActivity.isAutoConnecting) {
                    mainActivity.changeUiStateToDisconnected();
                }
                yield unit;
            }
            case 0 -> {
                LocationSelectedEvent selectedEvent = (LocationSelectedEvent)object;
                PrefKey.SMART_VPN_CONNECTED.setBoolean(false);
                // The UI switches to disconnected only when auto-connect is off and a VPN is
                // connected. With auto-connect on, the current state is left as it is.
                if (!PrefKey.IS_AUTO_CONNECT_ENABLED.getBoolean(false) && mainActivity.isVpnConnected()) {
                    mainActivity.changeUiStateToDisconnected();
                }
                mainActivity.runOnUiThread(new CountryUpdateRunnable(mainActivity, selectedEvent, 0));
                ConnectionHelper.reset();
                // Kind 1 takes CountryUpdateRunnable's default branch. The 500 ms delay places it
                // after the screen update requested just above.
                new Handler(Looper.getMainLooper()).postDelayed(new CountryUpdateRunnable(mainActivity, selectedEvent, 1), 500L);
                yield unit;
            }
        };
    }
}
