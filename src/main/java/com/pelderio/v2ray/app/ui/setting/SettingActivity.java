package com.pelderio.v2ray.app.ui.setting;

import A1.ServerItemBinding;

import A3.PreferenceManager;

import K1.BackClickListener;

import O1.ComponentViewModelLambda;

import T1.BaseActivity;
import T1.SettingViewModel;

import g5.ConfigBinding;

import j7.Reflection;

import u0.PreferenceFragmentCompat;
import u0.PreferenceInflater;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.pelderio.v2ray.app.R;
import com.google.android.gms.internal.ads.Wc;
import com.google.android.gms.internal.measurement.j1_2;

import p4.ViewBindings;

/**
 * Settings screen: a header with a back button above the preference fragment, whose changes are
 * observed by the view model.
 */
public final class SettingActivity extends BaseActivity {
    public static final int $stable = 0;
    public ConfigBinding binding;
    public final ServerItemBinding viewModel$delegate;

    /**
     * Hosts the preference hierarchy that is inflated from an XML resource in U().
     */
    public static final class SettingsFragment extends PreferenceFragmentCompat {

        /**
         * Each lookup finds one preference by key when invoked, so it only works once the
         * hierarchy exists.
         */
        public SettingsFragment() {
            // The lazy preference lookups are created but never read.
            j1_2.f(new PerAppProxyPrefLookup(this));
            j1_2.f(new LocalDnsEnabledPrefLookup(this));
            j1_2.f(new FakeDnsEnabledPrefLookup(this));
            j1_2.f(new LocalDnsPortPrefLookup(this));
            j1_2.f(new VpnDnsPrefLookup(this));
            j1_2.f(new RemoteDnsPrefLookup(this));
            j1_2.f(new DomesticDnsPrefLookup(this));
            j1_2.f(new SocksPortPrefLookup(this));
            j1_2.f(new HttpPortPrefLookup(this));
            j1_2.f(new RoutingCustomPrefLookup(this));
            j1_2.f(new ModePrefLookup(this));
        }

        @Override
        public final void H() {
            super.H();
            Context context = N();
            // Opens the default preferences; the returned instance is not used.
            context.getSharedPreferences(PreferenceManager.a(context), 0);
        }

        @Override
        public final void U() {
            PreferenceManager preferenceManager = this.p0;
            if (preferenceManager == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            Context context = O();
            PreferenceScreen preferenceScreen = (PreferenceScreen) this.p0.g;
            // The flag stays set only while inflating; the pending editor is applied once
            // afterwards rather than per preference.
            preferenceManager.c = true;
            PreferenceInflater preferenceInflater = new PreferenceInflater(context, preferenceManager);
            XmlResourceParser xml = context.getResources().getXml(2132082691);
            PreferenceGroup inflated;
            // The parser is closed in finally, so a failed inflate does not leak it.
            try {
                inflated = preferenceInflater.inflate(xml, preferenceScreen);
            } finally {
                xml.close();
            }
            PreferenceScreen preferenceScreen2 = (PreferenceScreen) inflated;
            // Attaching binds the inflated preferences to this manager before their stored values
            // are applied.
            preferenceScreen2.onAttachedToHierarchy(preferenceManager);
            SharedPreferences.Editor editor = (SharedPreferences.Editor) preferenceManager.f;
            if (editor != null) {
                editor.apply();
            }
            preferenceManager.c = false;
            PreferenceManager preferenceManager2 = this.p0;
            PreferenceScreen preferenceScreen3 = (PreferenceScreen) preferenceManager2.g;
            // Only a different screen is swapped in; the old one is detached first.
            if (preferenceScreen2 != preferenceScreen3) {
                if (preferenceScreen3 != null) {
                    preferenceScreen3.m();
                }
                preferenceManager2.g = preferenceScreen2;
                this.r0 = true;
                // At most one message 1 is queued, so repeated swaps do not post duplicate
                // rebinds.
                if (this.s0) {
                    Handler handler = this.u0_3;
                    if (!handler.hasMessages(1)) {
                        handler.obtainMessage(1).sendToTarget();
                    }
                }
            }
        }
    }

    /**
     * The view model is resolved lazily from three producers, so it is only built on first
     * getValue().
     */
    public SettingActivity() {
        super(0);
        ComponentViewModelLambda factoryProducer = new ComponentViewModelLambda(this, 6);
        this.viewModel$delegate = new ServerItemBinding(Reflection.getOrCreateKotlinClass(SettingViewModel.class), new ComponentViewModelLambda(this, 7), factoryProducer, new ComponentViewModelLambda(this, 8));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflated without a parent; the root must be a LinearLayoutCompat or the casts below
        // fail.
        View inflate = getLayoutInflater().inflate(2131492904, null, false);
        int id = R.id.header;
        View findChildViewById = ViewBindings.findChildViewById(inflate, R.id.header);
        // A missing header fails fast with the resource name instead of a later null dereference.
        if (findChildViewById != null) {
            this.binding = new ConfigBinding((LinearLayoutCompat) inflate, Wc.a(findChildViewById));
            setContentView((LinearLayoutCompat) inflate);
            ConfigBinding configBinding = this.binding;
            ((ImageView) ((Wc) configBinding.header).d).setVisibility(8);
            ConfigBinding configBinding2 = this.binding;
            ((ImageView) ((Wc) configBinding2.header).a).setVisibility(0);
            ConfigBinding configBinding3 = this.binding;
            ((ImageView) ((Wc) configBinding3.header).a).setOnClickListener(new BackClickListener(this, 4));
            SettingViewModel viewModel = (SettingViewModel) this.viewModel$delegate.getValue();
            Context context = viewModel.getContext();
            // Registered against the default preferences file, the same one the fragment opens, so
            // edits reach the view model.
            context.getSharedPreferences(PreferenceManager.a(context), 0).registerOnSharedPreferenceChangeListener(viewModel);
            return;
        }
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
