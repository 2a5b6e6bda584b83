/*
 * Builds a static FAQ screen: onCreate first runs the Hilt setup in injectOnCreate, then inflates
 * the layout and checks four child views in turn before building a FaqBinding from the root and
 * three of them. It then wires two click listeners and fills the RecyclerView with seven title and
 * body pairs through an ItemAdapter. If any lookup fails, onCreate throws a NullPointerException
 * naming the missing view's resource. The Hilt component manager is created lazily under a lock
 * and shared by generatedComponent and injectOnCreate, and onDestroy clears the saved-state
 * holder.
 */
package com.pelderio.v2ray.app.ui.faq;

import model.FaqItem;

import actions.ContextListener;

import app.ui.list.ItemAdapter;
import app.ui.list.FaqButtonListener;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManager;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelderio.v2ray.app.R;
import com.pelderio.v2ray.app.ui.cv.TextViewMedium;

import androidx.appcompat.app.AppCompatActivity;
import databinding.FaqBinding;

import java.util.ArrayList;

import checks.DebugUtils;

import views.ViewLookup;

public final class FaqActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Set only when the application is a GeneratedComponentManager; otherwise it stays null, which
     * is why onDestroy checks it before clearing.
     */
    public SavedStateHandleHolder injector;
    /**
     * Volatile so that a manager published inside the lock in componentManager is seen fully built
     * by threads reading it without the lock.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager activityComponentManager;
    public final Object componentLock = new Object();
    public FaqBinding binding;
    public boolean injected = false;
    public static final int CLASS_INIT = 0;


    /**
     * The ContextListener built with this and 2 runs once the activity's context becomes
     * available, which happens before onCreate's body.
     */
    public FaqActivity() {
        super();
        addOnContextAvailableListener(new ContextListener(this, 2));
    }

    /**
     * Double-checked locking: the outer check skips the lock once the manager exists, and the
     * inner check ensures two racing threads still create only one manager.
     */
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        if (activityComponentManager == null) {
            synchronized (componentLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager((Activity) this);
                }
            }
        }
        return activityComponentManager;
    }

    /**
     * Calls super.onCreate itself, so callers must not call it again; when the holder is invalid
     * it gets the default creation extras so saved-state-aware view models can be built.
     */
    public final void injectOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof GeneratedComponentManager) {
            injector = componentManager().getSavedStateHandleHolder();
            if (injector.isInvalid()) {
                injector.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Wraps the platform's default factory in Hilt's activity factory so view models requested
     * from this activity are created through Hilt.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Must run first because it performs the super.onCreate call that every activity's
        // onCreate needs.
        injectOnCreate(savedInstanceState);

        // Inflated with no parent and not attached; the root is handed to setContentView only
        // after every required child has been found.
        View view = getLayoutInflater().inflate(2131492898, null, false);
        // Id of the view being looked up, reported if it is missing from the layout
        int id = 2131296308;
        // Each step sets id before its lookup, so the throw reports the first missing view; for
        // example, if the ImageView is absent, id is still 2131296382 when control reaches the
        // throw.
        if ((ConstraintLayout) ViewLookup.findChild(view, 2131296308) != null) {
            id = 2131296382;
            ImageView imageView = (ImageView) ViewLookup.findChild(view, 2131296382);
            if (imageView != null) {
                id = 2131296383;
                TextViewMedium textView = (TextViewMedium) ViewLookup.findChild(view, 2131296383);
                if (textView != null) {
                    id = 2131296790;
                    RecyclerView recyclerView = (RecyclerView) ViewLookup.findChild(view, 2131296790);
                    if (recyclerView != null) {
                        // The inflated root must be a LinearLayoutCompat, otherwise this cast
                        // throws ClassCastException. The ConstraintLayout above is only checked
                        // for presence and is not kept in the binding.
                        LinearLayoutCompat root = (LinearLayoutCompat) view;
                        binding = new FaqBinding(root, imageView, textView, recyclerView);
                        setContentView(root);

                        // Every use of binding is guarded by this check, which raises an error
                        // through DebugUtils.throwUninitialized; the throw null after it only runs
                        // if that call returns.
                        if (binding == null) {
                            DebugUtils.throwUninitialized("mBinding");
                            throw null;
                        }
                        // Both buttons share FaqButtonListener, told apart by the second argument:
                        // 0 for actionText, 1 for faqBack.
                        binding.actionText.setOnClickListener(new FaqButtonListener(this, 0));
                        if (binding == null) {
                            DebugUtils.throwUninitialized("mBinding");
                            throw null;
                        }
                        binding.faqBack.setOnClickListener(new FaqButtonListener(this, 1));

                        if (binding == null) {
                            DebugUtils.throwUninitialized("mBinding");
                            throw null;
                        }
                        // A RecyclerView lays out nothing without a layout manager;
                        // LinearLayoutManager built from a context alone stacks items vertically.
                        binding.faqList.setLayoutManager(new LinearLayoutManager(this));
                        if (binding == null) {
                            DebugUtils.throwUninitialized("mBinding");
                            throw null;
                        }
                        // Items appear in the order added here; each title and body string is
                        // checked non-null before being paired into a FaqItem.
                        ArrayList arrayList = new ArrayList();
                        String string = getString(R.string.title_faq_what_is_astral_vpn);
                        DebugUtils.checkNotNullValue("getString(...)", string);
                        String string2 = getString(R.string.body_faq_what_is_astral_vpn);
                        DebugUtils.checkNotNullValue("getString(...)", string2);
                        arrayList.add(new FaqItem(string, string2));
                        String string3 = getString(R.string.title_faq_how_does_it_work);
                        DebugUtils.checkNotNullValue("getString(...)", string3);
                        String string4 = getString(R.string.body_faq_how_does_it_work);
                        DebugUtils.checkNotNullValue("getString(...)", string4);
                        arrayList.add(new FaqItem(string3, string4));
                        String string5 = getString(R.string.title_faq_what_internet_speed_is_required);
                        DebugUtils.checkNotNullValue("getString(...)", string5);
                        String string6 = getString(R.string.body_faq_internet_speed_requirement);
                        DebugUtils.checkNotNullValue("getString(...)", string6);
                        arrayList.add(new FaqItem(string5, string6));
                        String string7 = getString(R.string.title_faq_does_it_make_my_internet_slower);
                        DebugUtils.checkNotNullValue("getString(...)", string7);
                        String string8 = getString(R.string.body_faq_does_it_make_my_internet_slower);
                        DebugUtils.checkNotNullValue("getString(...)", string8);
                        arrayList.add(new FaqItem(string7, string8));
                        String string9 = getString(R.string.title_faq_is_it_affordable);
                        DebugUtils.checkNotNullValue("getString(...)", string9);
                        String string10 = getString(R.string.body_faq_is_it_affordable);
                        DebugUtils.checkNotNullValue("getString(...)", string10);
                        arrayList.add(new FaqItem(string9, string10));
                        String string11 = getString(R.string.title_faq_setup_time);
                        DebugUtils.checkNotNullValue("getString(...)", string11);
                        String string12 = getString(R.string.body_faq_setup_time);
                        DebugUtils.checkNotNullValue("getString(...)", string12);
                        arrayList.add(new FaqItem(string11, string12));
                        String string13 = getString(R.string.title_faq_is_it_secure);
                        DebugUtils.checkNotNullValue("getString(...)", string13);
                        String string14 = getString(R.string.body_faq_is_it_secure);
                        DebugUtils.checkNotNullValue("getString(...)", string14);
                        arrayList.add(new FaqItem(string13, string14));
                        // The adapter receives the finished list of seven items and is set after
                        // the layout manager.
                        ItemAdapter faqAdapter = new ItemAdapter(arrayList);
                        binding.faqList.setAdapter(faqAdapter);
                        return;
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the recorded id into
        // its resource name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    /**
     * Clears the saved-state holder only if injectOnCreate obtained one.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (injector != null) {
            injector.clear();
        }
    }
}
