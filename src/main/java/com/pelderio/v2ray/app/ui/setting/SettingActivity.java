/*
 * Shows the settings screen. onCreate inflates a layout whose header child is required, hides the
 * header's action icon, shows its menu icon with a BackClickListener, and registers the
 * SettingViewModel as a listener on the default shared preferences. The nested fragment fills
 * itself from an XML preference resource. The view model is built only when the ViewModelLazy
 * delegate is first read, from producer lambdas passed at construction.
 */
package com.pelderio.v2ray.app.ui.setting;

import androidx.lifecycle.ViewModelLazy;

import androidx.preference.PreferenceManager;

import actions.BackClickListener;

import app.ads.ComponentViewModelLambda;

import base.BaseActivity;

import databinding.SettingBinding;

import kotlin.jvm.internal.Reflection;

import androidx.preference.PreferenceFragmentCompat;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.pelderio.v2ray.app.R;
import databinding.HeaderBinding;
import kotlin.LazyKt;

import androidx.viewbinding.ViewBindings;

public final class SettingActivity extends BaseActivity {
    public static final int $stable = 0;
    /**
     * Set in onCreate only after the header child is found; it stays null before that, or when
     * onCreate throws.
     */
    public SettingBinding binding;
    /**
     * Deferred because the constructor runs before the activity is attached, when its view model
     * store and default factory cannot yet be used; the first getValue in onCreate creates or
     * reuses the view model.
     */
    public final ViewModelLazy viewModel$delegate;

    /**
     * Hosts the preference hierarchy that is inflated from an XML resource in onCreatePreferences().
     */
    public static final class SettingsFragment extends PreferenceFragmentCompat {

        public SettingsFragment() {
            // The lazy preference lookups are created but never read.
            LazyKt.lazy(new PerAppProxyPrefLookup(this));
            LazyKt.lazy(new LocalDnsEnabledPrefLookup(this));
            LazyKt.lazy(new FakeDnsEnabledPrefLookup(this));
            LazyKt.lazy(new LocalDnsPortPrefLookup(this));
            LazyKt.lazy(new VpnDnsPrefLookup(this));
            LazyKt.lazy(new RemoteDnsPrefLookup(this));
            LazyKt.lazy(new DomesticDnsPrefLookup(this));
            LazyKt.lazy(new SocksPortPrefLookup(this));
            LazyKt.lazy(new HttpPortPrefLookup(this));
            LazyKt.lazy(new RoutingCustomPrefLookup(this));
            LazyKt.lazy(new ModePrefLookup(this));
        }

        @Override
        public final void onStart() {
            super.onStart();
            // requireActivity does not throw here, because onStart runs only while the fragment is
            // attached to its activity.
            Context context = requireActivity();
            // Opens the default preferences; the returned instance is not used.
            PreferenceManager.getDefaultSharedPreferences(context);
        }

        @Override
        public final void onCreatePreferences(Bundle bundle, String rootKey) {
            // A non-null rootKey roots the displayed screen at the preference with that key
            // instead of the resource's top-level screen.
            setPreferencesFromResource(2132082691, rootKey);
        }
    }

    public SettingActivity() {
        super(0);
        ComponentViewModelLambda factoryProducer = new ComponentViewModelLambda(this, 6);
        // ViewModelLazy takes store, factory and extras producers in that order, so the lambda
        // built with 7 supplies the store, the one built with 6 the factory, and the one built
        // with 8 the creation extras.
        this.viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(SettingViewModel.class), new ComponentViewModelLambda(this, 7), factoryProducer, new ComponentViewModelLambda(this, 8));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View inflate = getLayoutInflater().inflate(2131492904, null, false);
        // id names the view that the error message at the end reports if the lookup fails.
        int id = R.id.header;
        View findChildViewById = ViewBindings.findChildViewById(inflate, R.id.header);
        // A missing header skips the binding and falls through to the NullPointerException below,
        // so the activity never runs with a partial layout.
        if (findChildViewById != null) {
            this.binding = new SettingBinding((LinearLayoutCompat) inflate, HeaderBinding.bind(findChildViewById));
            setContentView((LinearLayoutCompat) inflate);
            this.binding.header.ivAction.setVisibility(View.GONE);
            this.binding.header.ivMenu.setVisibility(View.VISIBLE);
            this.binding.header.ivMenu.setOnClickListener(new BackClickListener(this, 4));
            SettingViewModel viewModel = (SettingViewModel) this.viewModel$delegate.getValue();
            Context context = viewModel.getContext();
            // The view model must implement OnSharedPreferenceChangeListener; from now on each
            // change to the default preferences file, which the fragment's preferences write to by
            // default, is reported to it.
            PreferenceManager.getDefaultSharedPreferences(context).registerOnSharedPreferenceChangeListener(viewModel);
            return;
        }
        String resourceName = inflate.getResources().getResourceName(id);
        // getResourceName returns the "package:type/entry" form, so the message names the missing
        // header view.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
