/*
 * Shows a short toast reporting the outcome of the legacy config migration;
 * ImportLegacyConfigCoroutine launches it on the main dispatcher. TRUE shows the first message and
 * reloads the server list, and FALSE shows the second message and reloads nothing. create copies
 * the outcome and activity into a new instance bound to the continuation, and invoke runs it
 * immediately.
 */
package app.ads;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import me.drakeet.support.toast.ToastCompat;

import com.pelderio.v2ray.app.ui.home.MainActivity;

public final class ShowMigrationToastCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Holds the migration outcome, which ImportLegacyConfigCoroutine only ever passes as TRUE or
     * FALSE.
     */
    public final Boolean connected;
    public final MainActivity activity;

    public ShowMigrationToastCoroutine(Boolean bool, MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.connected = bool;
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowMigrationToastCoroutine(this.connected, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ShowMigrationToastCoroutine copy = (ShowMigrationToastCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Unboxing needs a non-null value; a null outcome would throw here before any toast.
        boolean connected = this.connected;
        MainActivity activity = this.activity;
        if (connected) {
            String string = activity.getString(2131886269);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            // Duration 0 is Toast.LENGTH_SHORT.
            ToastCompat makeText = ToastCompat.makeText(activity, string, 0);
            makeText.show();
            activity.getMainViewModel().reloadServerList();
        } else {
            String string = activity.getString(2131886268);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            ToastCompat makeText = ToastCompat.makeText(activity, string, 0);
            makeText.show();
        }
        return Unit.INSTANCE;
    }
}
