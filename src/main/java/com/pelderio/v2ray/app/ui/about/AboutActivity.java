package com.pelderio.v2ray.app.ui.about;

import base.ClickTargetHost;

import listeners.ActivityTask;
import listeners.ActivityClickListener;

import X0.f_2;

import X5.b_2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.V_2;

import com.pelderio.v2ray.app.App;
import com.google.android.gms.internal.ads.Wc;

import app.image.LoadingBinding;

import java.util.Locale;

import p4.j_2;

/**
 * About screen whose resources follow App.language.
 */
public final class AboutActivity extends ClickTargetHost implements b_2 {

    public static final int DEFAULT_VALUE;
    public LoadingBinding binding;
    public volatile dagger.hilt.android.internal.managers.b_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public f_2 holder;

    static {
        DEFAULT_VALUE = 0;
    }

    public AboutActivity() {
        j(new ActivityTask(this, 0));
    }

    public final dagger.hilt.android.internal.managers.b_2 getComponentManager() {
        // Double-checked lazy creation under componentLock. The volatile field makes a finished
        // manager visible to other threads.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.b_2((Activity) this);
                }
            }
        }
        return componentManager;
    }

    public final void injectOnCreate(Bundle savedInstanceState) {
        // super.onCreate runs before the holder is wired up. holder.d is set only when holder.A()
        // is true.
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof b_2) {
            holder = getComponentManager().c();
            if (holder.A()) {
                holder.d = c();
            }
        }
    }

    public final void releaseBinding() {
        super.onDestroy();
        if (holder != null) {
            // Clears holder.d after destruction so that it stops pointing at this activity's
            // value.
            holder.d = null;
        }
    }

    @Override
    public final void attachBaseContext(Context base) {
        App app = App.instance;
        Locale locale = new Locale(App.language);
        // Changes the process-wide default locale, not only this activity's locale.
        Locale.setDefault(locale);
        Resources resources;
        // With a null base or null resources there is no configuration, and the base context is
        // used unlocalized.
        Configuration configuration = base == null || (resources = base.getResources()) == null ? null : resources.getConfiguration();
        if (configuration != null) {
            configuration.setLocale(locale);
            // The localized context is used only when one is returned; otherwise the original base
            // is kept.
            Context localizedContext = base.createConfigurationContext(configuration);
            if (localizedContext != null) {
                base = localizedContext;
            }
        }
        super.attachBaseContext(base);
    }

    @Override
    public final Object d() {
        return getComponentManager().d();
    }

    @Override
    public final V_2 n() {
        return android.support.v4.media.a_2.j(this, super.n());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        injectOnCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(2131492893, null, false);
        View toolbarView = j_2.j(view, 2131296308);
        // A missing required view fails fast with its resource name in the message.
        if (toolbarView == null) {
            String resourceName = view.getResources().getResourceName(2131296308);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        Wc wc = Wc.a(toolbarView);
        LinearLayoutCompat root = (LinearLayoutCompat) view;
        binding = new LoadingBinding(root, wc);
        setContentView(root);

        ((ImageView) ((Wc) binding.binding).d).setVisibility(View.GONE);
        ((ImageView) ((Wc) binding.binding).a).setVisibility(View.VISIBLE);

        ((ImageView) ((Wc) binding.binding).a).setOnClickListener(new ActivityClickListener(this, 0));
    }

    @Override
    public final void onDestroy() {
        releaseBinding();
        // Dropped after release so that the destroyed views are not retained.
        binding = null;
    }
}
