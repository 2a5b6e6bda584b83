package app.ui.servers;

import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.pelderio.v2ray.app.ui.servers.ServerActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import bindings.ServerItemBinding;

import t7.x_2;

/**
 * Coroutine body that swaps the loading animation for the pager and tabs once the server list is
 * ready, then fills the pager.
 */
public final class ServerRevealWithListCoroutine extends b7.j_2 implements i7.p_2 {
    public final ServerActivity activity;
    public final List servers;

    public ServerRevealWithListCoroutine(ServerActivity serverActivity, List list, Z6.d_2 continuation) {
        super(2, continuation);
        this.activity = serverActivity;
        this.servers = list;
    }

    @Override
    public final Z6.d_2 create(Object obj, Z6.d_2 continuation) {
        return new ServerRevealWithListCoroutine(this.activity, this.servers, continuation);
    }

    @Override // i7.p_2
    public final Object invoke(Object coroutineScope, Object obj) {
        // Runs the body directly and returns Unit, since nothing in it suspends.
        ServerRevealWithListCoroutine serverRevealWithListCoroutine = (ServerRevealWithListCoroutine) create((x_2) coroutineScope, (Z6.d_2) obj);
        V6.l_2 unit = V6.l_2.a;
        serverRevealWithListCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a7.a_2 coroutineSuspended = a7.a_2.COROUTINE_SUSPENDED;
        n3.a_2.q(result);
        ServerActivity serverActivity = this.activity;
        // The binding class is shared: in the activity layout these slots hold the pager, the tabs and the loading animation
        ServerItemBinding binding = serverActivity.binding;
        // Binding must still be set; this throws if the activity has released it.
        j7.h_2.c(binding);
        ((ViewPager2) binding.selectedRadio).setVisibility(0);
        ServerItemBinding binding2 = serverActivity.binding;
        j7.h_2.c(binding2);
        ((TabLayout) binding2.serverName).setVisibility(0);
        ServerItemBinding binding3 = serverActivity.binding;
        j7.h_2.c(binding3);
        ((LottieAnimationView) binding3.pingText).a();
        ServerItemBinding binding4 = serverActivity.binding;
        j7.h_2.c(binding4);
        ((LottieAnimationView) binding4.pingText).setVisibility(8);
        // Pager is filled last, after its container is visible.
        ServerActivity.setupViewPager(serverActivity, this.servers);
        return V6.l_2.a;
    }
}
