/*
 * Coroutine body that switches the main screen to its connecting visuals. invoke builds a new
 * instance through create, which keeps only the activity and ignores the scope, then runs
 * invokeSuspend once without suspending.
 */
package app.ads;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.pelderio.v2ray.app.ui.home.MainActivity;

public final class ShowConnectingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public ShowConnectingCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowConnectingCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ShowConnectingCoroutine showConnectingCoroutine = (ShowConnectingCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        showConnectingCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // throwOnFailure rethrows if the resume value carries a failure. When the coroutine is
        // started through invoke, which passes Unit, the visuals call always runs.
        ResultKt.throwOnFailure(obj);
        this.activity.setConnectingVisuals();
        return Unit.INSTANCE;
    }
}
