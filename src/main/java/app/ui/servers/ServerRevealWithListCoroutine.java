/*
 * Coroutine body that ends the loading state of the server screen: it makes the pager and tabs
 * visible, cancels and hides the loader animation, and finally hands the server list to
 * ServerActivity.setupViewPager. Nothing in it suspends, so one call to invokeSuspend completes
 * the work. It updates views, so it must run on the main thread.
 */
package app.ui.servers;

import android.view.View;


import com.pelderio.v2ray.app.ui.servers.ServerActivity;

import java.util.List;

import databinding.ActivityServerBinding;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.runtime.DebugUtils;
import kotlin.ResultKt;

public final class ServerRevealWithListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ServerActivity activity;
    public final List servers;

    public ServerRevealWithListCoroutine(ServerActivity serverActivity, List list, Continuation continuation) {
        super(2, continuation);
        this.activity = serverActivity;
        this.servers = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance per continuation, carrying over the activity and the server list.
        return new ServerRevealWithListCoroutine(this.activity, this.servers, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object obj) {
        // Runs the new instance's body immediately with Unit as its input, and returns Unit
        // whatever the body returns.
        ServerRevealWithListCoroutine serverRevealWithListCoroutine = (ServerRevealWithListCoroutine) create((CoroutineScope) coroutineScope, (Continuation) obj);
        Unit unit = Unit.INSTANCE;
        serverRevealWithListCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure carried in result is rethrown here, so no view changes happen.
        ResultKt.throwOnFailure(result);
        ServerActivity serverActivity = this.activity;
        // The activity binding: the pager, the tabs and the loading animation
        ActivityServerBinding binding = serverActivity.binding;
        // Each of the four steps rereads the binding and checks it, failing at once if it is
        // missing.
        DebugUtils.checkNotNull(binding);
        binding.pager.setVisibility(View.VISIBLE);
        ActivityServerBinding binding2 = serverActivity.binding;
        DebugUtils.checkNotNull(binding2);
        binding2.tabLayout.setVisibility(View.VISIBLE);
        ActivityServerBinding binding3 = serverActivity.binding;
        DebugUtils.checkNotNull(binding3);
        binding3.loader.cancelAnimation();
        ActivityServerBinding binding4 = serverActivity.binding;
        DebugUtils.checkNotNull(binding4);
        binding4.loader.setVisibility(View.GONE);
        // Called after the views are shown, so the pager is built into an already visible
        // container.
        ServerActivity.setupViewPager(serverActivity, this.servers);
        return Unit.INSTANCE;
    }
}
