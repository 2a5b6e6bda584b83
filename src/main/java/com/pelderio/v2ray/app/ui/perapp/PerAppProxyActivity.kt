package com.pelderio.v2ray.app.ui.perapp

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.ListView
import androidx.preference.PreferenceManager
import app.config.ConfigManager
import base.BaseActivity
import com.pelderio.v2ray.app.R

/**
 * The per-app proxy screen, opened by the settings' per-app proxy option: the installed apps, each
 * with a check mark, over the bypass switch. The chosen package names (pref_per_app_proxy_set) and
 * the switch (pref_bypass_apps) go to the default preferences, where the VPN service reads them
 * while the option is on. app.ads.ForwardingConsumer reads DEFAULT_MODE.
 */
class PerAppProxyActivity : BaseActivity(0) {
    companion object {
        const val DEFAULT_MODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_per_app_proxy)
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)

        // The layout must contain both views, or these !! throw NullPointerException at start.
        val bypass = findViewById<CheckBox>(R.id.per_app_bypass)!!
        bypass.isChecked = prefs.getBoolean(ConfigManager.PREF_BYPASS_APPS, false)
        bypass.setOnCheckedChangeListener { _, checked ->
            prefs.edit().putBoolean(ConfigManager.PREF_BYPASS_APPS, checked).apply()
        }

        // package name and label of every installed app but this one, by label
        val apps = packageManager.getInstalledApplications(0)
            .filter { it.packageName != packageName }
            .map { it.packageName to it.loadLabel(packageManager).toString() }
            .sortedBy { it.second.lowercase() }
        // Copied into a new set, because the set getStringSet returns must not be modified.
        val chosen = prefs.getStringSet(ConfigManager.PREF_PER_APP_PROXY_SET, null).orEmpty().toMutableSet()
        val list = findViewById<ListView>(R.id.per_app_list)!!
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, apps.map { "${it.second}\n${it.first}" })
        // Row positions match the indices of apps, since the adapter was built from apps in the
        // same order.
        apps.forEachIndexed { i, app -> list.setItemChecked(i, app.first in chosen) }
        list.setOnItemClickListener { _, _, position, _ ->
            val pkg = apps[position].first
            if (list.isItemChecked(position)) chosen.add(pkg) else chosen.remove(pkg)
            // A fresh HashSet is stored each time. The set handed to preferences must not change
            // afterwards, and chosen keeps changing.
            prefs.edit().putStringSet(ConfigManager.PREF_PER_APP_PROXY_SET, HashSet(chosen)).apply()
        }
    }
}
