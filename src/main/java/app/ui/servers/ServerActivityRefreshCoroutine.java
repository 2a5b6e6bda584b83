package app.ui.servers;

import com.pelderio.v2ray.app.ui.servers.ServerActivity;

import t7.x_2;

/**
 * Coroutine body whose only work is to show the loading dialog of the given activity.
 */
public final class ServerActivityRefreshCoroutine extends b7.j_2 implements i7.p_2 {
    public final ServerActivity activity;

    public ServerActivityRefreshCoroutine(ServerActivity serverActivity, Z6.d_2 continuation) {
        super(2, continuation);
        this.activity = serverActivity;
    }

    @Override
    public final Z6.d_2 create(Object obj, Z6.d_2 continuation) {
        return new ServerActivityRefreshCoroutine(this.activity, continuation);
    }

    @Override // i7.p_2
    public final Object invoke(Object coroutineScope, Object obj) {
        // Nothing suspends, so the body completes in one call and Unit is returned.
        ServerActivityRefreshCoroutine serverActivityRefreshCoroutine = (ServerActivityRefreshCoroutine) create((x_2) coroutineScope, (Z6.d_2) obj);
        V6.l_2 unit = V6.l_2.a;
        serverActivityRefreshCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a7.a_2 coroutineSuspended = a7.a_2.COROUTINE_SUSPENDED;
        n3.a_2.q(result);
        // Must run where UI work is allowed, as it shows a dialog.
        ServerActivity.showLoadingDialog(this.activity);
        return V6.l_2.a;
    }
}
