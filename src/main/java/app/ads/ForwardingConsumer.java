/*
 * Adapts a Kotlin Function1 to the RxJava 3 Consumer and the RxJava 1 Action1 interfaces, so one
 * lambda can be passed where either callback type is expected. accept forwards the value to the
 * function for every kind. call forwards it directly for kind 3 and otherwise passes the function
 * and value to V2RayServiceManager.invokeAction.
 */
package app.ads;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.pelderio.v2ray.app.ui.perapp.PerAppProxyActivity;
import com.pelderio.v2ray.app.ui.servers.ServerActivity;
import com.pelderio.v2ray.app.v2ray.service.V2RayServiceManager;

import java.util.List;

import rx.functions.Action1;
import io.reactivex.rxjava3.functions.Consumer;

public final class ForwardingConsumer implements Consumer, Action1 {
    public final int kind;
    public final Function1 function;

    public ForwardingConsumer(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public void accept(Object obj) {
        Function1 function = this.function;
        // Every branch forwards the value in the same way, so kind does not change what accept
        // does.
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            default: {
                int flag = ServerActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            }
        }
    }

    /**
     * Returns the function's result cast to List, so the function must return a List or null, or a
     * ClassCastException is thrown.
     */
    public Object callFunction(Object obj) {
        int mode = PerAppProxyActivity.DEFAULT_MODE;
        Function1 function = this.function;
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        return (List) function.invoke(obj);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        Function1 function = this.function;
        switch (this.kind) {
            case 3: {
                int mode = PerAppProxyActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            default:
                // Kinds other than 3 go through V2RayServiceManager.invokeAction, which receives
                // the function and the value unchanged.
                V2RayServiceManager.invokeAction(function, obj);
                return;
        }
    }
}
