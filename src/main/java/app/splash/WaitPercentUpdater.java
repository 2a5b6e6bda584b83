/*
 * Coroutine lambda that writes the progress label of SecondSplashActivity; create copies the
 * activity and percent into a fresh instance, and invoke runs invokeSuspend once with Unit. The
 * label is the progressText view of mBinding, so it needs the main thread.
 */
package app.splash;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.runtime.DebugUtils;
import kotlin.ResultKt;
import layouts.ActivitySplashSecondBinding;
import com.pelderio.v2ray.app.ui.splash.SecondSplashActivity;

/**
 * Sets the "Please Wait - X%" label.
 */
public final class WaitPercentUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SecondSplashActivity activity;
    public final int percent;


    public WaitPercentUpdater(SecondSplashActivity activity, int percent, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.percent = percent;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new WaitPercentUpdater(activity, percent, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        WaitPercentUpdater create = (WaitPercentUpdater) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ActivitySplashSecondBinding binding = activity.mBinding;
        if (binding != null) {
            // A percent of 95 gives "Please Wait - 95%"; no range check is made.
            binding.progressText.setText("Please Wait - " + percent + "%");
            return Unit.INSTANCE;
        }
        // A null mBinding, as when the layout is not yet bound, goes to throwUninitialized with
        // the field's name instead of setting any text.
        DebugUtils.throwUninitialized("mBinding");
        throw null;
    }
}
