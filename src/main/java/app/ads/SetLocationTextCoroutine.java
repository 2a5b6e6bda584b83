package app.ads;

import app.databinding.MainBinding;

import com.pelderio.v2ray.app.ui.home.MainActivity;

/**
 * Sets the location info text on the main binding; it never suspends.
 */
public final class SetLocationTextCoroutine extends b7.j_2 implements i7.p_2 {

    public final MainActivity activity;
    public final String text;

    public SetLocationTextCoroutine(MainActivity mainActivity, String str, Z6.d_2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
        this.text = str;
    }

    @Override
    public final Z6.d_2 create(Object obj, Z6.d_2 continuation) {
        return new SetLocationTextCoroutine(this.activity, this.text, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SetLocationTextCoroutine copy = (SetLocationTextCoroutine) create((t7.x_2) obj, (Z6.d_2) obj2);
        V6.l_2 unit = V6.l_2.a;
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a7.a_2 coroutineSuspended = a7.a_2.COROUTINE_SUSPENDED;
        n3.a_2.q(result);
        MainBinding binding = this.activity.binding;
        // Binding must be non-null here. It is null before the view is created or after it is
        // destroyed, and the check throws then.
        j7.h_2.c(binding);
        binding.tvLocationInfo.setText(this.text);
        return V6.l_2.a;
    }
}
