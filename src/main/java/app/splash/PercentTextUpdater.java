/*
 * Coroutine lambda that writes a percentage into the percentText view of SplashActivity's binding;
 * create copies the activity and percent into a fresh instance, and invoke runs it once with Unit.
 * Because it touches a view, Android requires it to run on the main thread.
 */
package app.splash;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.runtime.DebugUtils;
import kotlin.ResultKt;
import com.pelderio.v2ray.app.ui.splash.SplashActivity;

/**
 * Updates the splash percentage {@link android.widget.TextView}.
 */
public final class PercentTextUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SplashActivity activity;
    public final int percent;


    public PercentTextUpdater(SplashActivity splashActivity, int i, Continuation continuation) {
        super(2, continuation);
        this.activity = splashActivity;
        this.percent = i;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PercentTextUpdater(activity, percent, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PercentTextUpdater create = (PercentTextUpdater) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        com.pelderio.v2ray.app.databinding.ActivitySplashBinding splashBinding = activity.binding;
        // The binding must already be set; if it is null, checkNotNull fails and no text is set.
        DebugUtils.checkNotNull(splashBinding);
        // A percent of 45 gives the text "45%"; the value is shown as given, with no clamping to
        // the range 0 to 100.
        splashBinding.percentText.setText("" + percent + "%");
        return Unit.INSTANCE;
    }
}
