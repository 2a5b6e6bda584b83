package listeners;

import android.view.View;

import com.pelderio.v2ray.app.ui.servers.ServerActivity;

/**
 * The server list header's click (kind 3): its icon leaves the screen.
 */
public final class ServerCloseClickListener implements View.OnClickListener {
    public final ServerActivity activity;
    public final int kind;

    public ServerCloseClickListener(ServerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any view this listener is set on closes the screen; the clicked view is not checked.
        activity.finish();
    }
}
