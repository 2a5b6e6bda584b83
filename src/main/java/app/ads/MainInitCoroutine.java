package app.ads;

import com.pelderio.v2ray.app.ui.home.MainActivity;

/**
 * Only switches the home screen to its connecting visuals. invoke runs it directly, and it never
 * suspends.
 */
public final class MainInitCoroutine extends b7.j_2 implements i7.p_2 {
    public final MainActivity activity;

    public MainInitCoroutine(MainActivity mainActivity, Z6.d_2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override // b7.j_2
    public final Z6.d_2 create(Object obj, Z6.d_2 continuation) {
        return new MainInitCoroutine(this.activity, continuation);
    }

    @Override // i7.p_2
    public final Object invoke(Object obj, Object obj2) {
        MainInitCoroutine mainInitCoroutine = (MainInitCoroutine) create((t7.x_2) obj, (Z6.d_2) obj2);
        V6.l_2 unit = V6.l_2.a;
        mainInitCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // b7.j_2
    public final Object invokeSuspend(Object obj) {
        a7.a_2 coroutineSuspended = a7.a_2.COROUTINE_SUSPENDED;
        n3.a_2.q(obj);
        int state = MainActivity.DEFAULT_CONNECTION_STATE;
        this.activity.showConnectingVisuals();
        return V6.l_2.a;
    }
}
