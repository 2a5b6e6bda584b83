/*
 * Coroutine wrapper that shows the invalid update dialog of the stored ServerActivity in a single
 * pass with nothing that suspends, then returns Unit.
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
 * Coroutine body that only shows the activity's invalid update dialog (full list).
 */
public final class ServerUpdateDialogFullCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ServerActivity activity;

    public ServerUpdateDialogFullCoroutine(ServerActivity serverActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = serverActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each continuation gets its own instance, holding the same activity.
        return new ServerUpdateDialogFullCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object obj) {
        // Creates a fresh instance and runs its body at once with Unit, returning Unit rather than
        // the body's value.
        ServerUpdateDialogFullCoroutine serverUpdateDialogFullCoroutine = (ServerUpdateDialogFullCoroutine) create((CoroutineScope) coroutineScope, (Continuation) obj);
        Unit unit = Unit.INSTANCE;
        serverUpdateDialogFullCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If result holds a failure it is rethrown, and the dialog is never shown.
        ResultKt.throwOnFailure(result);
        ServerActivity.showInvalidUpdateDialog(this.activity);
        return Unit.INSTANCE;
    }
}
