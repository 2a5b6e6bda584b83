package app.ads;

import android.widget.Toast;

import com.pelderio.v2ray.app.ui.home.MainActivity;

/**
 * Coroutine body that shows a success or failure toast on the main activity; it never suspends.
 */
public final class ShowConnectToastCoroutine extends b7.j_2 implements i7.p_2 {

    public final Boolean connected;
    public final MainActivity activity;

    public ShowConnectToastCoroutine(Boolean bool, MainActivity mainActivity, Z6.d_2 continuation) {
        super(2, continuation);
        this.connected = bool;
        this.activity = mainActivity;
    }

    @Override
    public final Z6.d_2 create(Object obj, Z6.d_2 continuation) {
        return new ShowConnectToastCoroutine(this.connected, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A fresh copy is created per invocation, so this instance's fields are never mutated by a
        // run.
        ShowConnectToastCoroutine copy = (ShowConnectToastCoroutine) create((t7.x_2) obj, (Z6.d_2) obj2);
        V6.l_2 unit = V6.l_2.a;
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a7.a_2 coroutineSuspended = a7.a_2.COROUTINE_SUSPENDED;
        n3.a_2.q(result);
        boolean connected = this.connected;
        MainActivity activity = this.activity;
        // Only a successful result refreshes the main view model; failure shows a different string
        // and stops there.
        if (connected) {
            String string = activity.getString(2131886269);
            j7.h_2.e("getString(...)", string);
            int t = D7.d_2.b;
            Toast makeText = Toast.makeText(activity, string, 0);
            // The toast view is wrapped before showing, and it is shown through D7.d_2 rather than
            // makeText.show().
            D7.d_2.a(makeText.getView(), new D7.c_2(activity));
            new D7.d_2(activity, makeText).show();
            activity.getMainViewModel().refresh();
        } else {
            String string = activity.getString(2131886268);
            j7.h_2.e("getString(...)", string);
            int t = D7.d_2.b;
            Toast makeText = Toast.makeText(activity, string, 0);
            D7.d_2.a(makeText.getView(), new D7.c_2(activity));
            new D7.d_2(activity, makeText).show();
        }
        return V6.l_2.a;
    }
}
