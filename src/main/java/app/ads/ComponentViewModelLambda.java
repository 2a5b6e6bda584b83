package app.ads;

import androidx.lifecycle.V_2;
import androidx.lifecycle.X_2;

/**
 * Lazy supplier for view model plumbing. kind mod 3 picks the result: 0 gives the default factory,
 * 1 the view model store, 2 owner.c().
 */
public final class ComponentViewModelLambda extends j7.i implements i7.a_2 {
    public final int kind;
    public final androidx.activity.g_2 owner;

    public ComponentViewModelLambda(androidx.activity.g_2 owner, int kind) {
        super(0);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 16 repeat that three-way cycle, for example 7 gives the store. Kind 17 and
        // anything unknown fall to owner.c().
        switch (this.kind) {
            case 0: {
                V_2 factory = this.owner.n();
                // Checks that the owner returned a non-null factory; the name is used in the
                // thrown message.
                j7.h_2.e("defaultViewModelProviderFactory", (Object)factory);
                return factory;
            }
            case 1: {
                X_2 store = this.owner.e();
                j7.h_2.e("viewModelStore", (Object)store);
                return store;
            }
            case 2: {
                return this.owner.c();
            }
            case 3: {
                V_2 factory = this.owner.n();
                j7.h_2.e("defaultViewModelProviderFactory", (Object)factory);
                return factory;
            }
            case 4: {
                X_2 store = this.owner.e();
                j7.h_2.e("viewModelStore", (Object)store);
                return store;
            }
            case 5: {
                return this.owner.c();
            }
            case 6: {
                V_2 factory = this.owner.n();
                j7.h_2.e("defaultViewModelProviderFactory", (Object)factory);
                return factory;
            }
            case 7: {
                X_2 store = this.owner.e();
                j7.h_2.e("viewModelStore", (Object)store);
                return store;
            }
            case 8: {
                return this.owner.c();
            }
            case 9: {
                V_2 factory = this.owner.n();
                j7.h_2.e("defaultViewModelProviderFactory", (Object)factory);
                return factory;
            }
            case 10: {
                X_2 store = this.owner.e();
                j7.h_2.e("viewModelStore", (Object)store);
                return store;
            }
            case 11: {
                return this.owner.c();
            }
            case 12: {
                V_2 factory = this.owner.n();
                j7.h_2.e("defaultViewModelProviderFactory", (Object)factory);
                return factory;
            }
            case 13: {
                X_2 store = this.owner.e();
                j7.h_2.e("viewModelStore", (Object)store);
                return store;
            }
            case 14: {
                return this.owner.c();
            }
            case 15: {
                V_2 factory = this.owner.n();
                j7.h_2.e("defaultViewModelProviderFactory", (Object)factory);
                return factory;
            }
            case 16: {
                X_2 store = this.owner.e();
                j7.h_2.e("viewModelStore", (Object)store);
                return store;
            }
        }
        return this.owner.c();
    }
}
