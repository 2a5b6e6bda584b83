package callbacks;

import com.pelderio.v2ray.app.ui.servers.ServerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The server list's bus handler (kind 3): once a location is chosen, the screen closes and the
 * main screen takes the choice.
 */
public final class ServerCallback extends Lambda implements Function1 {
    public final ServerActivity activity;
    public final int kind;

    public ServerCallback(ServerActivity activity, int kind) {
        super(1);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object event) {
        activity.finish();
        return Unit.INSTANCE;
    }
}
