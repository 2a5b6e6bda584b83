/*
 * Coroutine wrapper that calls ServerActivity.showInvalidUpdateDialog once for the stored activity
 * and returns Unit, with no suspension points.
 */
package app.ui.servers;

import com.pelderio.v2ray.app.ui.servers.ServerActivity;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

/**
 * Coroutine body whose only work is to show the invalid update dialog of the given activity.
 */
public final class ServerUpdateDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ServerActivity activity;

    public ServerUpdateDialogCoroutine(ServerActivity serverActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = serverActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Creates a new instance for the given continuation, reusing the same activity.
        return new ServerUpdateDialogCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object obj) {
        // The body runs immediately on a fresh instance with Unit as input, and Unit is always
        // returned.
        ServerUpdateDialogCoroutine serverUpdateDialogCoroutine = (ServerUpdateDialogCoroutine) create((CoroutineScope) coroutineScope, (Continuation) obj);
        Unit unit = Unit.INSTANCE;
        serverUpdateDialogCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown here, so the dialog is not shown.
        ResultKt.throwOnFailure(result);
        ServerActivity.showInvalidUpdateDialog(this.activity);
        return Unit.INSTANCE;
    }
}
