/*
 * Coroutine body that writes a given text into the main screen's IP label. create copies the
 * activity and text into a new instance bound to the continuation. invoke runs that copy's
 * invokeSuspend at once; it has no suspension point. Because it sets a view's text, it has to run
 * on the main thread.
 */
package app.ads;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import databinding.MainBinding;

import com.pelderio.v2ray.app.ui.home.MainActivity;

public final class SetIpTextCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MainActivity activity;
    public final String text;

    public SetIpTextCoroutine(MainActivity mainActivity, String str, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
        this.text = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SetIpTextCoroutine(this.activity, this.text, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SetIpTextCoroutine copy = (SetIpTextCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine resumed with a failure, before any view is touched.
        ResultKt.throwOnFailure(result);
        MainBinding binding = this.activity.binding;
        // A null binding throws here instead of the text being dropped.
        Intrinsics.checkNotNull(binding);
        binding.tvIp.setText(this.text);
        return Unit.INSTANCE;
    }
}
