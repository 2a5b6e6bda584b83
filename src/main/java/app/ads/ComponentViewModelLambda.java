/*
 * Defers reading one piece of view model plumbing from an activity until invoke is called, as a
 * no-argument function. The kind fixed at construction decides which piece is read. The owner
 * activity is held for as long as the lambda lives, and each call reads it afresh instead of
 * caching a result.
 */
package app.ads;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import app.runtime.DebugUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazy supplier for view model plumbing. kind mod 3 picks the result: 0 gives the default factory,
 * 1 the view model store, 2 the default creation extras.
 */
public final class ComponentViewModelLambda extends Lambda implements Function0 {
    /**
     * Any int is accepted with no range check, so negative or large values reach the fallback at
     * the end of invoke.
     */
    public final int kind;
    /**
     * Read on every invoke call, so the result always reflects the activity's current factory,
     * store or extras.
     */
    public final ComponentActivity owner;

    public ComponentViewModelLambda(ComponentActivity owner, int kind) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 16 repeat that three-way cycle, for example 7 gives the store. Kind 17 and
        // anything unknown give the creation extras.
        switch (this.kind) {
            // In the factory and store branches the value is passed to DebugUtils.checkExpression
            // with a label before it is returned.
            case 0: {
                ViewModelProvider.Factory factory = this.owner.getDefaultViewModelProviderFactory();
                DebugUtils.checkExpression("defaultViewModelProviderFactory", (Object)factory);
                return factory;
            }
            case 1: {
                ViewModelStore store = this.owner.getViewModelStore();
                DebugUtils.checkExpression("viewModelStore", (Object)store);
                return store;
            }
            // The extras branches return directly, without the labelled check the other two kinds
            // get.
            case 2: {
                return this.owner.getDefaultViewModelCreationExtras();
            }
            // Kinds 3, 6, 9, 12 and 15 repeat kind 0 exactly, so for example kind 12 returns the
            // same factory as kind 0.
            case 3: {
                ViewModelProvider.Factory factory = this.owner.getDefaultViewModelProviderFactory();
                DebugUtils.checkExpression("defaultViewModelProviderFactory", (Object)factory);
                return factory;
            }
            case 4: {
                ViewModelStore store = this.owner.getViewModelStore();
                DebugUtils.checkExpression("viewModelStore", (Object)store);
                return store;
            }
            case 5: {
                return this.owner.getDefaultViewModelCreationExtras();
            }
            case 6: {
                ViewModelProvider.Factory factory = this.owner.getDefaultViewModelProviderFactory();
                DebugUtils.checkExpression("defaultViewModelProviderFactory", (Object)factory);
                return factory;
            }
            case 7: {
                ViewModelStore store = this.owner.getViewModelStore();
                DebugUtils.checkExpression("viewModelStore", (Object)store);
                return store;
            }
            case 8: {
                return this.owner.getDefaultViewModelCreationExtras();
            }
            case 9: {
                ViewModelProvider.Factory factory = this.owner.getDefaultViewModelProviderFactory();
                DebugUtils.checkExpression("defaultViewModelProviderFactory", (Object)factory);
                return factory;
            }
            case 10: {
                ViewModelStore store = this.owner.getViewModelStore();
                DebugUtils.checkExpression("viewModelStore", (Object)store);
                return store;
            }
            case 11: {
                return this.owner.getDefaultViewModelCreationExtras();
            }
            case 12: {
                ViewModelProvider.Factory factory = this.owner.getDefaultViewModelProviderFactory();
                DebugUtils.checkExpression("defaultViewModelProviderFactory", (Object)factory);
                return factory;
            }
            // Kind 13 is 1 mod 3 and so returns the store, like kinds 1, 4, 7, 10 and 16.
            case 13: {
                ViewModelStore store = this.owner.getViewModelStore();
                DebugUtils.checkExpression("viewModelStore", (Object)store);
                return store;
            }
            case 14: {
                return this.owner.getDefaultViewModelCreationExtras();
            }
            case 15: {
                ViewModelProvider.Factory factory = this.owner.getDefaultViewModelProviderFactory();
                DebugUtils.checkExpression("defaultViewModelProviderFactory", (Object)factory);
                return factory;
            }
            case 16: {
                ViewModelStore store = this.owner.getViewModelStore();
                DebugUtils.checkExpression("viewModelStore", (Object)store);
                return store;
            }
        }
        // Case by case, kind 18 is 0 mod 3 but has no case, so it lands here and returns creation
        // extras rather than the factory. Kind -3 lands here too.
        return this.owner.getDefaultViewModelCreationExtras();
    }
}
