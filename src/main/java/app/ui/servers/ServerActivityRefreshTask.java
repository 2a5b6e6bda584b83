package app.ui.servers;

import com.pelderio.v2ray.app.ui.servers.ServerActivity;

import t7.x_2;

/**
 * Coroutine body that only shows the activity's loading dialog.
 */
public final class ServerActivityRefreshTask extends b7.j_2 implements i7.p_2 {
    public final ServerActivity activity;

    public ServerActivityRefreshTask(ServerActivity serverActivity, Z6.d_2 continuation) {
        super(2, continuation);
        this.activity = serverActivity;
    }

    @Override
    public final Z6.d_2 create(Object obj, Z6.d_2 continuation) {
        return new ServerActivityRefreshTask(this.activity, continuation);
    }

    @Override // i7.p_2
    public final Object invoke(Object coroutineScope, Object obj) {
        // The body never suspends, so invoke runs it straight through and returns Unit.
        ServerActivityRefreshTask serverActivityRefreshTask = (ServerActivityRefreshTask) create((x_2) coroutineScope, (Z6.d_2) obj);
        V6.l_2 unit = V6.l_2.a;
        serverActivityRefreshTask.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a7.a_2 coroutineSuspended = a7.a_2.COROUTINE_SUSPENDED;
        n3.a_2.q(result);
        // Opens a dialog, so this needs the main thread.
        ServerActivity.showLoadingDialog(this.activity);
        return V6.l_2.a;
    }
}
