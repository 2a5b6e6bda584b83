package app.ads;

import com.pelderio.v2ray.app.ui.home.MainActivity;
import com.pelderio.v2ray.app.ui.perapp.PerAppProxyActivity;
import com.pelderio.v2ray.app.ui.servers.ServerActivity;
import com.pelderio.v2ray.app.v2ray.service.V2RayServiceManager;

import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Forwards each value to the wrapped function for three callback styles. In accept, kind only
 * picks which constant is read; every branch invokes the function the same way.
 */
public final class ActionHandler implements o6.b_2, Func1, Action1 {
    public final int kind;
    public final i7.l_2 function;

    public ActionHandler(int kind, i7.l_2 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override // o6.b_2
    public void accept(Object obj) {
        i7.l_2 function = this.function;
        switch (this.kind) {
            case 0: {
                int state = MainActivity.DEFAULT_CONNECTION_STATE;
                j7.h_2.f("$tmp0", function);
                function.invoke(obj);
                return;
            }
            case 1: {
                int state = MainActivity.DEFAULT_CONNECTION_STATE;
                j7.h_2.f("$tmp0", function);
                function.invoke(obj);
                return;
            }
            default: {
                int flag = ServerActivity.DEFAULT_FLAG;
                j7.h_2.f("$tmp0", function);
                function.invoke(obj);
                return;
            }
        }
    }

    /**
     * The result is cast to List, so a function returning any other type fails here.
     */
    @Override // rx.functions.Func1
    public Object callFunction(Object obj) {
        int mode = PerAppProxyActivity.DEFAULT_MODE;
        i7.l_2 function = this.function;
        j7.h_2.f("$tmp0", function);
        return (List) function.invoke(obj);
    }

    /**
     * Kind 3 invokes the function directly; every other kind goes through
     * V2RayServiceManager.invokeAction.
     */
    @Override // rx.functions.Action1
    public void call(Object obj) {
        i7.l_2 function = this.function;
        switch (this.kind) {
            case 3: {
                int mode = PerAppProxyActivity.DEFAULT_MODE;
                j7.h_2.f("$tmp0", function);
                function.invoke(obj);
                return;
            }
            default:
                V2RayServiceManager.invokeAction(function, obj);
                return;
        }
    }
}
